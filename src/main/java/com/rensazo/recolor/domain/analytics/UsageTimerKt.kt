/*
 * Extension that stops a UsageTimer by pausing it first, then returning the seconds it reports.
 */
@file:JvmName("UsageTimerKt")

package com.rensazo.recolor.domain.analytics

fun UsageTimer.stopTimer(): Long {
  pauseTimer()
  return timeSpentSeconds()
}
