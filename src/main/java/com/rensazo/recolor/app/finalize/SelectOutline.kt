package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.effects.Effect

/**
 * Intent to apply this outline as the selected outline.
 */
class SelectOutline(val outline: Effect) : FinalizeIntent()
