package com.rensazo.recolor.app.finalize.effects

import unnamed.FilterEntry

/**
 * One row of an effect list: [key] selects it, [text] and [background] (a drawable id) show it; a row that [requiresPremium] is only chosen when [isPremium] (unlocked) is set.
 */
data class EffectItem(
  val key: String,
  override val index: Int,
  val text: String,
  val background: Int,
  val isPremium: Boolean,
  val requiresPremium: Boolean
) : FilterEntry {
  /** The name the selection lookup finds the row by: its key. */
  override val name: String get() = key
}
