/*
 * Maps a Calendar's DAY_OF_WEEK to BannerDay; Sunday and any other unmatched value fall through to
 * SUNDAY.
 */
@file:JvmName("BannerDayKt")

package com.rensazo.recolor.domain.model

import java.util.Calendar

fun Calendar.toDay() = when (this[Calendar.DAY_OF_WEEK]) {
  Calendar.MONDAY -> BannerDay.MONDAY
  Calendar.TUESDAY -> BannerDay.TUESDAY
  Calendar.WEDNESDAY -> BannerDay.WEDNESDAY
  Calendar.THURSDAY -> BannerDay.THURSDAY
  Calendar.FRIDAY -> BannerDay.FRIDAY
  Calendar.SATURDAY -> BannerDay.SATURDAY
  else -> BannerDay.SUNDAY
}
