/*
 * Completes a CompletableDeferred with the outcome of the purchase-history callback. On success
 * each PurchaseHistoryRecord becomes a GooglePlayPurchase, so awaiting coroutines get domain
 * objects rather than billing types.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

internal class PurchaseHistoryListener(private val deferred: CompletableDeferred<Either<*, List<GooglePlayPurchase>>>) : PurchaseHistoryResponseListener {
  override fun onPurchaseHistoryResponse(
    billingResult: BillingResult,
    purchases: List<PurchaseHistoryRecord>?
  ) {
    deferred.complete(
      when (val result = billingResult.responseCode.toResult()) {
        is Left -> result
        is Right -> Right((purchases ?: emptyList()).map { purchaseHistoryRecordToSubscription(it) })
      }
    )
  }
}
