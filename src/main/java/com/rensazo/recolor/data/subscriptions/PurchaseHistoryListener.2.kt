/*
 * Adapts the purchase-history callback to a CompletableDeferred. Any error from toResult completes
 * it unchanged as a Left. On success, the records become GooglePlayPurchase values, and a null
 * list is treated as empty.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchaseHistoryRecord
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import kotlinx.coroutines.CompletableDeferred
import unnamed.Either
import unnamed.Left
import unnamed.PurchaseHistoryResponseListener
import unnamed.Right

internal class PurchaseHistoryListener(
  private val result: CompletableDeferred<Either<*, List<GooglePlayPurchase>>>
) : PurchaseHistoryResponseListener {
  override fun onPurchaseHistoryResponse(billingResult: BillingResult, purchaseHistory: MutableList<PurchaseHistoryRecord>?) {
    result.complete(
      when (val status = billingResult.responseCode.toResult()) {
        is Left -> status
        is Right -> Right(purchaseHistory.orEmpty().map { it.historyToSubscription() })
      }
    )
  }
}
