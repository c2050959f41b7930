/*
 * Holds an item's sku, currency, price text and trial days, and UNKNOWN supplies placeholder
 * values.
 */
package com.rensazo.recolor.domain.subscriptions

data class GooglePlayItem(val sku: String, val currency: String, val price: String, val freeTrialPeriodDays: Int) {
    companion object {
        val UNKNOWN = GooglePlayItem("INCOMPLETE_PLAY_ITEM", "USD", "0.00", 0)
    }
}
