package com.rensazo.recolor.app.ads.watch

import com.rensazo.recolor.app.ads.state.AdState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.retention.Gift

/**
 * Gift starts as Loading; adState stays null until an ad is requested.
 */
data class WatchAdState(val gift: Lce<AppError, Gift?> = Loading(), val adState: AdState? = null)

/** The state with [ad] as its ad state (the presenter's name for adState). */
fun WatchAdState.copy(ad: AdState?) = copy(adState = ad)
