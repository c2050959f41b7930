package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.effects.Effect

/**
 * Intent to apply this effect as the selected look.
 */
class SelectEffect(val effect: Effect) : FinalizeIntent()
