/*
 * Purchase state carrying price and currency as strings, plus a template resource.
 */
package com.rensazo.recolor.app.util.view.custom

import androidx.annotation.StringRes

data class PurchaseViaRealCurrency(val price: String, val currency: String, @StringRes val durationTemplate: Int) : PurchaseState()
