/*
 * Reads seconds tagged @TimeSecondsUtc, scales them to milliseconds and passes the result through
 * TimeConverter.toLocalTime. Writing reverses this with TimeConverter.toUtcTime, then divides by
 * 1000, truncating. The nullable overloads return null for null and otherwise delegate.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.jetbrains.annotations.Nullable as DebugSkip
import unnamed.TimeConverter

internal object TimeSecondsUtcAdapter {
  @TimeSecondsUtc
  @FromJson
  fun fromJson(
    timeSecondsUtc: Long
  ): Long = TimeConverter.toLocalTime(timeSecondsUtc * 1000L)

  @TimeSecondsUtc
  @FromJson
  @DebugSkip
  fun fromJson(@DebugSkip timeSecondsUtc: Long?): Long? = timeSecondsUtc?.let {
    fromJson(it)
  }

  @ToJson
  fun toJson(
    @TimeSecondsUtc timeMillis: Long
  ): Long = TimeConverter.toUtcTime(timeMillis) / 1000L

  @ToJson
  @DebugSkip
  fun toJson(@TimeSecondsUtc @DebugSkip timeMillis: Long?): Long? = timeMillis?.let {
    toJson(it)
  }
}
