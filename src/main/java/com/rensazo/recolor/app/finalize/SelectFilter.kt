package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.effects.Effect

/**
 * Intent to apply this filter as the selected lut.
 */
class SelectFilter(val filter: Effect) : FinalizeIntent()
