/*
 * Builds the app's billing client from a fixed product catalogue: one map gives each known product
 * ID a monthly or yearly config, and another lists the product IDs that grant each subscription
 * tier.
 */
package com.rensazo.recolor.app

import com.rensazo.recolor.data.subscriptions.RecolorBillingClient
import com.rensazo.recolor.data.subscriptions.createRecolorBillingClient
import com.rensazo.recolor.domain.subscriptions.FreeTier
import com.rensazo.recolor.domain.subscriptions.PremiumTier
import com.rensazo.recolor.domain.subscriptions.SubscriptionTier
import unnamed.LogEvent
import unnamed.Logger
import unnamed.ProductConfig
import unnamed.PurchaseInteractor

fun RecolorApplication.getRecolorBillingClient(logger: Logger<in LogEvent>, purchaseInteractor: PurchaseInteractor): RecolorBillingClient {
  // Both catalogues are passed as lookup functions: an unknown product ID gives null from get, but
  // a tier missing from tierProductIds makes getValue throw.
  return createRecolorBillingClient(this, logger, purchaseInteractor, productConfigs::get) { tierProductIds.getValue(it) }
}

// All monthly products share one config instance.
val productConfigs: Map<String, ProductConfig> = ProductConfig.Monthly(true).let { monthly ->
  mapOf(
    "recolor.unlimited.monthly" to monthly,
    "premium.coloring.monthly" to monthly,
    "recolor.monthly" to monthly,
    "recolor307" to monthly,
    "recolor30" to monthly,
    "recolor.unlimited.yearly" to ProductConfig.Yearly,
    "recolor.yearly" to ProductConfig.Yearly,
    "recolor365" to ProductConfig.Yearly
  )
}

/**
 * FreeTier is present with an empty list so getValue succeeds for it; PremiumTier lists only three
 * of the eight configured product IDs.
 */
private val tierProductIds = mapOf<SubscriptionTier, List<String>>(
  PremiumTier to listOf("recolor30", "premium.coloring.monthly", "recolor.unlimited.yearly"),
  FreeTier to emptyList()
)
