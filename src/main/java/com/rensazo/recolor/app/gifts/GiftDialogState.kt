/*
 * Holds what the gift dialog renders: the gift result, which starts as Loading, and an ad state
 * that stays null until one is set.
 */
package com.rensazo.recolor.app.gifts

import com.rensazo.recolor.app.ads.state.AdState
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.retention.GiftResult

data class GiftDialogState(
        val giftResult: Lce<AppError, GiftResult> = Loading(),
        val adState: AdState? = null
)
