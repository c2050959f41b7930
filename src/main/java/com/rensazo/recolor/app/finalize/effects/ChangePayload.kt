package com.rensazo.recolor.app.finalize.effects

/**
 * What changed in an effect row, so only that part is rebound: its selector, its premium badge.
 */
class ChangePayload(
  val selectorChanged: Boolean = false,
  val premiumChanged: Boolean = false
)
