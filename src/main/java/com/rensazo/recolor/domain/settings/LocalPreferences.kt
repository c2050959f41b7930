/*
 * Immutable value holding one notifications flag; change it with copy().
 */
package com.rensazo.recolor.domain.settings

data class LocalPreferences(
  val notifications: Boolean,
)
