/*
 * Compares purchases by purchaseTime alone, earliest first, latest at the end.
 */
package com.rensazo.recolor.domain.subscriptions

internal class PurchaseOrderComparatorB : Comparator<GooglePlayPurchase> {
  override fun compare(o1: GooglePlayPurchase, o2: GooglePlayPurchase) = compareValues(o1.purchaseTime, o2.purchaseTime)
}
