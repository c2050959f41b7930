/*
 * Extension queries on InAppBillingRepo, each returning a DeferredEither of BillingError or a
 * value derived from the repo's subscription, in-app purchase or subscription product lists.
 * getLastPurchase prefers subscriptions over in-app purchases, getProductId and hasAnySubscription
 * read only subscriptions, and hasActiveOffer reads subscription products. hasActiveOffer and
 * hasAnySubscription turn a BillingError into a right false, while getLastPurchase and
 * getProductId pass it on; hasPremium only delegates.
 */
package com.rensazo.recolor.domain.subscriptions

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.subscriptions.BillingError
import unnamed.BillingQuery
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

fun InAppBillingRepo.getLastPurchase(): DeferredEither<BillingError, GooglePlayPurchase> {
  return DeferredEither {
    val subs = subscriptions(BillingQuery.Default).bind()
    val iaps = inAppPurchases(BillingQuery.Default).bind()
    // newest purchase first
    pure(
      when {
        // Sorting ascending then reversing puts the largest purchaseTime at index 0, so times 100
        // and 300 yield the purchase made at 300.
        subs.isNotEmpty() -> subs.sortedWith(PurchaseOrderComparatorA()).reversed()[0]
        iaps.isNotEmpty() -> iaps.sortedWith(PurchaseOrderComparatorB()).reversed()[0]
        else -> GooglePlayPurchase.EMPTY
      }
    )
  }
}

fun InAppBillingRepo.getProductId(): DeferredEither<BillingError, String?> {
  val deferredSubs = subscriptions(BillingQuery.Default)
  // Null when there are no subscriptions, otherwise the first listed subscription's first sku.
  return deferredSubs.map { subs ->
    subs.takeIf { it.isNotEmpty() }?.firstOrNull()?.skus?.get(0)
  }
}

fun InAppBillingRepo.hasActiveOffer(offerTag: String): DeferredEither<BillingError, Boolean> {
  val deferredSubs = subscriptionProducts(BillingQuery.Default)
  val deferredOfferFound = deferredSubs.map { it.any { product -> product.offerTags.contains(offerTag) } }
  return deferredOfferFound.catchWith { DeferredEither.right(false) }
}

fun InAppBillingRepo.hasAnySubscription(): DeferredEither<BillingError, Boolean> {
  val deferredSubs = subscriptions(BillingQuery.Default)
  val deferredOfferFound = deferredSubs.map { it.isNotEmpty() }
  return deferredOfferFound.catchWith { DeferredEither.right(false) }
}

/** Whether the user has premium (any subscription), under the name finalize's presenter calls it by. */
fun InAppBillingRepo.hasPremium(): DeferredEither<BillingError, Boolean> = hasAnySubscription()
