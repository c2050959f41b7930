/*
 * Holds two change flags, selected and unlocked, both false unless set.
 */
package com.rensazo.recolor.app.finalize.effects

private class EffectPayload(
  val isSelectedChanged: Boolean = false,
  val isUnlockedChanged: Boolean = false
)
