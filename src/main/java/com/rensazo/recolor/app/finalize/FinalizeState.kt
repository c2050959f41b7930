package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.effects.Effect
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.OutlineJson
import com.rensazo.recolor.domain.model.AppError

/**
 * Every effect list starts as Loading and nothing is selected. Sharing, publishing and error flags
 * start off.
 */
data class FinalizeState(
    val effects: Lce<AppError, List<Effect>> = Loading(),
    val filters: Lce<AppError, List<Effect>> = Loading(),
    val outlines: Lce<AppError, List<Effect>> = Loading(),
    val selectedEffect: Selected<LookJson> = Selected(),
    val selectedFilter: Selected<LutJson> = Selected(),
    val selectedOutline: Selected<OutlineJson> = Selected(),
    val isShareScreen: Boolean = false,
    val isPublishing: Boolean = false,
    val publishError: AppError? = null
)
