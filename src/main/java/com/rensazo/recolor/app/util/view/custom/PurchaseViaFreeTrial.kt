/*
 * Purchase state with a trial length in days and its string template resource.
 */
package com.rensazo.recolor.app.util.view.custom

import androidx.annotation.StringRes

data class PurchaseViaFreeTrial(val freeTrialDurationDays: Int,
                                @StringRes val durationTemplate: Int) : PurchaseState()
