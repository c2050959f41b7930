/*
 * Orders purchases by ascending purchaseTime, so the latest purchase sorts last.
 */
package com.rensazo.recolor.domain.subscriptions

internal class PurchaseOrderComparatorA : Comparator<GooglePlayPurchase> {
  override fun compare(o1: GooglePlayPurchase, o2: GooglePlayPurchase) = compareValues(o1.purchaseTime, o2.purchaseTime)
}
