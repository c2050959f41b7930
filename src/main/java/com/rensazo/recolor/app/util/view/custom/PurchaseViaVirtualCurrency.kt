/*
 * Purchase state pairing a text resource and a currency icon drawable with a Long price.
 */
package com.rensazo.recolor.app.util.view.custom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class PurchaseViaVirtualCurrency(@StringRes val primaryText: Int, @DrawableRes val currencyIcon: Int, val price: Long) : PurchaseState()
