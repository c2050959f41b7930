/*
 * Calendar field getters and chainable setters, plus conversions that shift epoch millis by the
 * zone offset. The offset comes from the present moment, not the instant being converted.
 */
package com.rensazo.recolor.domain.util.time

import java.util.Calendar

val Calendar.year get() = get(Calendar.YEAR)
val Calendar.month get() = get(Calendar.MONTH)
val Calendar.date get() = get(Calendar.DAY_OF_MONTH)
val Calendar.dayOfWeek get() = get(Calendar.DAY_OF_WEEK)

val Calendar.hour get() = get(Calendar.HOUR_OF_DAY)
val Calendar.minute get() = get(Calendar.MINUTE)
val Calendar.second get() = get(Calendar.SECOND)
val Calendar.millisecond get() = get(Calendar.MILLISECOND)

/**
 * Each default rereads the current field, so only named arguments change; month stays zero-based.
 */
fun Calendar.setTime(
  year: Int = get(Calendar.YEAR),
  month: Int = get(Calendar.MONTH),
  date: Int = get(Calendar.DAY_OF_MONTH),
  hour: Int = get(Calendar.HOUR_OF_DAY),
  minute: Int = get(Calendar.MINUTE),
  second: Int = get(Calendar.SECOND),
  millisecond: Int = get(Calendar.MILLISECOND)
): Calendar {
  // the six-field set() leaves milliseconds untouched, so they are set separately
  if (millisecond != get(Calendar.MILLISECOND)) set(Calendar.MILLISECOND, millisecond)
  set(year, month, date, hour, minute, second)
  return this
}

fun Calendar.withTimeInMillis(millis: Long): Calendar {
  setTimeInMillis(millis)
  return this
}

/**
 * Month is zero-based, so month 11 with date 1 gives midnight on the first of December.
 */
fun calendarOf(year: Int, month: Int, date: Int, hour: Int = 0, minute: Int = 0, second: Int = 0, millisecond: Int = 0): Calendar {
  return Calendar.getInstance().setTime(year, month, date, hour, minute, second, millisecond)
}

/**
 * With a +2h offset, 7,200,000 ms is subtracted; fromUtcSeconds scales seconds to millis first.
 */
fun Long.withCurrentZone(): Long {
  return this - currentZoneOffsetMillis()
}
fun Long.fromUtcSeconds(): Long {
  return (this * 1000).withCurrentZone()
}

/**
 * Inverse of withCurrentZone; toUtcSeconds then truncates leftover millis by integer division.
 */
fun Long.withUtc(): Long {
  return this + currentZoneOffsetMillis()
}
fun Long.toUtcSeconds(): Long {
  return withUtc() / 1000
}

private fun currentZoneOffsetMillis(): Int {
  return Calendar.getInstance().run {
    val timeZone = timeZone
    val offset = timeZone.rawOffset
    // Adds dstSavings only when the present moment is in daylight time.
    if (timeZone.inDaylightTime(time)) offset + timeZone.dstSavings else offset
  }
}
