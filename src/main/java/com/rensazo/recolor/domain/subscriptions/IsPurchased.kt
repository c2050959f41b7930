/*
 * Checks both purchase kinds in turn for a SKU.
 */
package com.rensazo.recolor.domain.subscriptions

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.BillingQuery

/** Whether the store holds a purchase (a subscription or an in-app product) of [sku]. */
fun InAppBillingRepo.isPurchased(sku: String): DeferredEither<BillingError, Boolean> = DeferredEither {
  // A Left here ends the block before in-app purchases are queried.
  val subs = subscriptions(BillingQuery.Default).bind()
  val iaps = inAppPurchases(BillingQuery.Default).bind()
  // Matches if any purchase's skus hold sku; with no purchases the answer is false.
  pure((subs + iaps).any { sku in it.skus })
}
