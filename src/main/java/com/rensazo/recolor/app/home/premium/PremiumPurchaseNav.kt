/*
 * Purchase navigations, each naming the store sku to buy.
 */
package com.rensazo.recolor.app.home.premium

sealed class PremiumPurchaseNav : PremiumNav() {
  abstract val sku: String
}
