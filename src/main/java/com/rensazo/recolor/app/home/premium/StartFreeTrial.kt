/*
 * Shares sku recolor30 with PurchaseMonthlySubscription, so both request the same product.
 */
package com.rensazo.recolor.app.home.premium

object StartFreeTrial : PremiumPurchaseNav() {
  override val sku = "recolor30"
}
