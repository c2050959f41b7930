package com.rensazo.recolor.app.finalize.effects

/**
 * Holds two change flags, selected and unlocked, both false unless set.
 */
private class OutlinePayload(
  val isSelectedChanged: Boolean = false,
  val isUnlockedChanged: Boolean = false
)
