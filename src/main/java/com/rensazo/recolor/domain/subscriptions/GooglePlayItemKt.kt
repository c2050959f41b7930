/*
 * Builds a GooglePlayItem from raw store data by keeping only the numeric span of a formatted
 * price, and derives whether the item offers a free trial.
 */
@file:JvmName("GooglePlayItemKt")

package com.rensazo.recolor.domain.subscriptions

/**
 * Named like the class so calls read as construction, but the argument order differs from the
 * primary constructor, with trial days second and the price last.
 */
@Suppress("FunctionName")
fun GooglePlayItem(sku: String, freeTrialPeriodDays: Int, currency: String, unparsedPrice: String): GooglePlayItem {
    return GooglePlayItem(sku, currency, getPriceValue(unparsedPrice), freeTrialPeriodDays)
}

/**
 * Zero or negative trial days count as no trial.
 */
val GooglePlayItem.hasFreeTrial: Boolean
    get() = freeTrialPeriodDays > 0

// Trims everything before the first and after the last digit, e.g. "$4.99" -> "4.99".
internal fun getPriceValue(priceString: String): String {
    var s = 0
    var e = priceString.length - 1
    // Non-digits inside the span are kept, so "1,234.00 €" gives "1,234.00".
    while (s < priceString.length) {
        if (!priceString[s].isDigit()) {
            s++
        } else {
            break
        }
    }

    while (e >= 0) {
        if (!priceString[e].isDigit()) {
            e--
        } else {
            break
        }
    }

    // With no digit at all, for example "Free", s ends at 4 and e at -1, so amount is empty and
    // the input string is returned unchanged.
    val amount = if (s <= e) priceString.substring(s, e + 1) else ""
    return if (amount.isNotEmpty()) {
        amount
    } else {
        priceString
    }
}
