/*
 * Adapts the query-purchases callback to a CompletableDeferred. It completes with the error from
 * toResult, or on success with the purchase list exactly as received, unconverted.
 */
package com.rensazo.recolor.data.subscriptions

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CompletableDeferred
import unnamed.Either
import unnamed.Left
import unnamed.PurchasesResponseListener
import unnamed.Right

internal class PurchasesListener(
  private val result: CompletableDeferred<Either<*, List<Purchase>>>
) : PurchasesResponseListener {
  override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
    result.complete(
      when (val status = billingResult.responseCode.toResult()) {
        is Left -> status
        is Right -> Right(purchases)
      }
    )
  }
}
