/*
 * Converts Long values tagged @TimeSeconds between seconds in JSON and milliseconds in code, so 5
 * is read as 5000. Writing divides and truncates, so 1999 becomes 1. The nullable overloads pass
 * null through.
 */
package com.rensazo.recolor.data.data.json

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.jetbrains.annotations.Nullable as DebugSkip

internal object TimeSecondsAdapter {
  @TimeSeconds
  @FromJson
  fun fromJson(timeSeconds: Long): Long = timeSeconds * 1000L

  @TimeSeconds
  @FromJson
  @DebugSkip
  fun fromJson(@DebugSkip timeSeconds: Long?): Long? = timeSeconds?.let {
    fromJson(it)
  }

  @ToJson
  fun toJson(@TimeSeconds timeMillis: Long): Long = timeMillis / 1000L

  @ToJson
  @DebugSkip
  fun toJson(@TimeSeconds @DebugSkip timeMillis: Long?): Long? = timeMillis?.let {
    toJson(it)
  }
}
