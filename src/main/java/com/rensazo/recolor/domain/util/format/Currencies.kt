package com.rensazo.recolor.domain.util.format

import com.rensazo.recolor.domain.util.error.tryOrNull
import java.text.NumberFormat
import java.util.Currency

/**
 * Parses value into a double of the given currency
 * @param currency a currency value
 */
fun NumberFormat.parseCurrency(currency: String, value: String): Double? = tryOrNull {
  // This mutates the receiver's currency; an unknown code throws and the call returns null.
  this.currency = Currency.getInstance(currency)

  // Unparseable text throws ParseException, also turned into null.
  parse(value).toDouble()
}

/**
 * Parses this string into a double of the given currency
 * @param currency a currency value
 */
fun String.parseCurrency(currency: String): Double? =
  NumberFormat.getCurrencyInstance().parseCurrency(currency, this)
    ?: NumberFormat.getInstance().parseCurrency(currency, this)
