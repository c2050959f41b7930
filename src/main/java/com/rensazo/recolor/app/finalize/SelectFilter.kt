/*
 * FinalizeIntent wrapping one EffectItem, shaped like SelectEffect and SelectOutline.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.finalize.effects.EffectItem

class SelectFilter(val item: EffectItem) : FinalizeIntent()
