/*
 * Stateless helpers that split a millisecond count into clock parts.
 */
package com.rensazo.recolor.domain.util.time

import java.util.concurrent.TimeUnit

/**
 * Splits a duration in milliseconds into whole hours and the minutes and seconds left over,
 * e.g. 3_723_000 ms is 1 h, 2 min, 3 s.
 */
object Millis {
  fun extractHours(millis: Long): Long = TimeUnit.MILLISECONDS.toHours(millis)

  /**
   * TimeUnit conversions truncate, so 59_999 ms yields 0 minutes and 59 seconds.
   */
  fun extractMinutes(millis: Long): Long = TimeUnit.MILLISECONDS.toMinutes(millis) % 60

  fun extractSeconds(millis: Long): Long = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
}
