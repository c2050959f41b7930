/*
 * FinalizeIntent wrapping one EffectItem, with no alternate constructor unlike SelectOutline.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.app.finalize.effects.EffectItem

class SelectEffect(val item: EffectItem) : FinalizeIntent()
