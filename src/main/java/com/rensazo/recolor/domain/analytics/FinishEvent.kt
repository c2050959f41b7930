package com.rensazo.recolor.domain.analytics

import unnamed.EffectSelection

/**
 * Finalize's done: the picture, the time spent colouring (seconds), the output size, the shuffles made, whether
 * it was shared, and the look, lut and outline it was saved with ("No effect" for none).
 */
data class FinishEvent(
  val drawingName: String,
  val usageTime: Long,
  val outputWidth: Int,
  val outputHeight: Int,
  val shuffleCount: Int,
  val wasShared: Boolean,
  val look: EffectSelection,
  val lut: EffectSelection,
  val outline: EffectSelection
) : Event()

/** The premium screen opened from finalize. */
object PremiumOpenedEvent : Event()
