/*
 * Holds a purchase's SKUs, token and time; EMPTY has no SKUs and default fields.
 */
package com.rensazo.recolor.domain.subscriptions

data class GooglePlayPurchase(
  val skus: List<String>,
  val purchaseToken: String = "",
  val purchaseTime: Long = 0,
  private val signature: String = "fakeSignature"
) {
  companion object {
    val EMPTY = GooglePlayPurchase(ArrayList())
  }
}
