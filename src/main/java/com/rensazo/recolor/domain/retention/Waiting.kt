/*
 * Gift outcome that carries the next gift time in milliseconds and a canSpeedUp flag.
 */
package com.rensazo.recolor.domain.retention

data class Waiting(
  val nextGiftTimeMillis: Long,
  val canSpeedUp: Boolean
) : GiftResult()
