/*
 * Queries the billing store for owned subscriptions, owned in-app purchases and subscription
 * products, each failing with a BillingError.
 */
package com.rensazo.recolor.domain.subscriptions

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

/**
 * What the store says the user owns and may buy.
 */
interface InAppBillingRepo {
  /**
   * Subscriptions and in-app purchases share the GooglePlayPurchase type, so callers can merge the
   * lists.
   */
  fun subscriptions(query: BillingQuery): DeferredEither<BillingError, List<GooglePlayPurchase>>

  fun inAppPurchases(query: BillingQuery): DeferredEither<BillingError, List<GooglePlayPurchase>>

  fun subscriptionProducts(query: BillingQuery): DeferredEither<BillingError, List<SubscriptionProduct>>
}
