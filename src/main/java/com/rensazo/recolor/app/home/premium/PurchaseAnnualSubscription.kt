/*
 * Purchase navigation whose sku is the yearly subscription product.
 */
package com.rensazo.recolor.app.home.premium

object PurchaseAnnualSubscription : PremiumPurchaseNav() {
  override val sku = "recolor.unlimited.yearly"
}
