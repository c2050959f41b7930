/*
 * Three finalize effect kinds, each carrying a string id; equality compares both kind and id.
 */
package com.rensazo.recolor.domain.analytics

sealed class FinalizeEffect {
  abstract val id: String

  data class Filter(override val id: String) : FinalizeEffect()
  data class Outline(override val id: String) : FinalizeEffect()
  data class Effect(override val id: String) : FinalizeEffect()
}
