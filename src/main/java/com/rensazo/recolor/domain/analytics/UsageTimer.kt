/*
 * Contract for starting and pausing a usage timer and reading its time in whole seconds.
 */
package com.rensazo.recolor.domain.analytics

interface UsageTimer {
  fun startTimer()
  fun pauseTimer()
  fun timeSpentSeconds(): Long
}
