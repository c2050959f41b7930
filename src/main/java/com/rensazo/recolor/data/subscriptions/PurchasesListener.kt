/*
 * Completes a CompletableDeferred with the outcome of the current-purchases callback. A coroutine
 * awaiting it receives either the error from the response code or the raw Purchase list.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

internal class PurchasesListener(private val deferred: CompletableDeferred<Either<*, List<Purchase>>>) : PurchasesResponseListener {
  override fun onQueryPurchasesResponse(
    billingResult: BillingResult,
    purchases: List<Purchase>
  ) {
    // Only the first completion counts, so if the callback fires again the first result stays in
    // place.
    deferred.complete(
      when (val result = billingResult.responseCode.toResult()) {
        is Left -> result
        is Right -> Right(purchases)
      }
    )
  }
}
