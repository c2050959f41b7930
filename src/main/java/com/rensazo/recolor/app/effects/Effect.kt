package com.rensazo.recolor.app.effects

/**
 * An effect, filter or outline a list offers: its title, icon (a drawable id, or a colour for outlines),
 * whether it is premium, and its position in its list, which the renderers select it by.
 */
data class Effect(
  val title: String,
  val icon: Int,
  val isPremium: Boolean,
  val index: Int
) {
  /** The key lists select the effect by: its title. */
  val id: String get() = title

  /** The scanner's style for this effect: its position in the scanner's list. */
  val scannerType: Int get() = index
}
