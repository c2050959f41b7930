package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.finalize.effects.EffectItem
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.data.effects.LookJson
import com.rensazo.recolor.data.effects.LutJson
import com.rensazo.recolor.data.effects.OutlineJson
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.restrictions.user.Restrictions

/**
 * Every effect list starts as Loading and nothing is selected. Sharing, publishing and error flags
 * start off.
 */
data class FinalizeState(
    val lookItems: Lce<AppError, List<EffectItem>> = Loading(),
    val lutItems: Lce<AppError, List<EffectItem>> = Loading(),
    val outlineItems: Lce<AppError, List<EffectItem>> = Loading(),
    val lookSelection: Selection<LookJson> = Selection(),
    val lutSelection: Selection<LutJson> = Selection(),
    val outlineSelection: Selection<OutlineJson> = Selection(),
    val wasShared: Boolean = false,
    val isPublishing: Boolean = false,
    val error: AppError? = null,
    /** The upgrade offer shows while the user has no premium. */
    val showUpgrade: Boolean = false,
    /** The lists scroll to their selections (on opening and shuffle, not on a tap). */
    val scrollToSelection: Boolean = false,
    /** Today's publishing limit and posts left (null when it could not be read). */
    val restrictions: Restrictions? = null,
    val infoVisible: Boolean = false,
    val effectsVisible: Boolean = false,
    val shuffleCount: Int = 0
)
