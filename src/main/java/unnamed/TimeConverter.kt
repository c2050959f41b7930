/*
 * Adds or subtracts the default zone's offset at the given instant: with a +2 h zone, toLocalTime
 * turns 0 into 7,200,000.
 */
package unnamed

import java.util.TimeZone

/** Shifts epoch milliseconds between UTC and this device's time zone. */
object TimeConverter {
  fun toLocalTime(timeInUtc: Long): Long = timeInUtc + TimeZone.getDefault().getOffset(timeInUtc)

  fun toUtcTime(timeInTimezone: Long): Long =
    timeInTimezone - TimeZone.getDefault().getOffset(timeInTimezone)
}
