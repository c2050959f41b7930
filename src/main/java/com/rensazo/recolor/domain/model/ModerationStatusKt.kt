/*
 * Turns a BanMessage's bannedUntilMillis into readable US-style text through one lazily built,
 * shared date formatter.
 */
@file:JvmName("ModerationStatusKt")

package com.rensazo.recolor.domain.model

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import com.rensazo.recolor.domain.util.time.withTimeInMillis

val DATE_FORMAT by lazy(LazyThreadSafetyMode.NONE) {
  SimpleDateFormat("M/dd/yyyy 'at' h:mm a", Locale.US)
}
/**
 * Output looks like month/day/year, then "at", a 12-hour time and AM/PM marker.
 */
fun BanMessage.bannedUntilMessage(): String =
  Calendar.getInstance().withTimeInMillis(bannedUntilMillis).time
    .let(DATE_FORMAT::format)
