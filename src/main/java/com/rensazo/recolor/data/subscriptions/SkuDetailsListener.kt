/*
 * Adapts the SKU-details callback to a CompletableDeferred. It completes with the error from
 * toResult, or on success with the details list, where a null list becomes empty.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CompletableDeferred
import unnamed.Either
import unnamed.Left
import unnamed.Right
import unnamed.SkuDetailsResponseListener

internal class SkuDetailsListener(
  private val result: CompletableDeferred<Either<*, List<SkuDetails>>>
) : SkuDetailsResponseListener {
  override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetails: List<SkuDetails>?) {
    result.complete(
      when (val status = billingResult.responseCode.toResult()) {
        is Left -> status
        is Right -> Right(skuDetails.orEmpty())
      }
    )
  }
}
