package com.rensazo.recolor.app.util.view.custom

import android.support.annotation.DrawableRes
import android.support.annotation.StringRes

/**
 * Price counted in units of in-app currency.
 */
data class PurchaseViaVirtualCurrency(@StringRes val primaryText: Int, @DrawableRes val currencyIcon: Int, val price: Long) : PurchaseState()
