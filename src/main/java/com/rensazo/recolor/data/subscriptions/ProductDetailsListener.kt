/*
 * Turns the billing client's product-details callback into a completed CompletableDeferred, so a
 * coroutine can await the query result as an Either.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

internal class ProductDetailsListener(private val deferred: CompletableDeferred<Either<*, List<ProductDetails>>>) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: List<ProductDetails>) {
        // A Left made from the response code is passed on as it is, and the product list is
        // dropped. Otherwise the list arrives wrapped in Right.
        deferred.complete(when (val result = billingResult.responseCode.toResult()) {
            is Left -> result
            is Right -> Right(productDetails)
        })
    }
}
