/*
 * Converts Long values tagged @TimeUtc with no unit scaling: reading passes them through
 * TimeConverter.toLocalTime, and writing passes them through TimeConverter.toUtcTime. The nullable
 * overloads map null to null and otherwise call the non-null versions.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.jetbrains.annotations.Nullable as DebugSkip
import unnamed.TimeConverter

internal object TimeUtcAdapter {
  @FromJson
  @TimeUtc
  fun fromJson(timeInUtc: Long): Long = TimeConverter.toLocalTime(timeInUtc)

  @TimeUtc
  @FromJson
  @DebugSkip
  fun fromJson(@DebugSkip timeInUtc: Long?): Long? = timeInUtc?.let {
    fromJson(it)
  }


  @ToJson
  fun toJson(@TimeUtc timeInTimezone: Long): Long = TimeConverter.toUtcTime(timeInTimezone)

  @ToJson
  @DebugSkip
  fun toJson(@TimeUtc @DebugSkip timeInTimezone: Long?): Long? = timeInTimezone?.let {
    toJson(it)
  }
}
