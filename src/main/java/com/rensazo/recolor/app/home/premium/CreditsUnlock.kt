/*
 * Premium case carrying a Long price, so equality compares that price.
 */
package com.rensazo.recolor.app.home.premium

data class CreditsUnlock(val price: Long) : Premium()
