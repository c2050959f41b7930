/*
 * Purchase navigation for sku recolor30, the same sku StartFreeTrial uses.
 */
package com.rensazo.recolor.app.home.premium

object PurchaseMonthlySubscription : PremiumPurchaseNav() {
  override val sku = "recolor30"
}
