/*
 * Purchase state that carries only a string resource for its primary text.
 */
package com.rensazo.recolor.app.util.view.custom

import androidx.annotation.StringRes

data class PurchaseViaAd(@StringRes val primaryText: Int) : PurchaseState()
