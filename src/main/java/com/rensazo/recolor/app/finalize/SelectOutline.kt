package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.finalize.effects.EffectItem

/**
 * Intent to apply this outline as the selected outline.
 */
class SelectOutline(val item: EffectItem) : FinalizeIntent()
