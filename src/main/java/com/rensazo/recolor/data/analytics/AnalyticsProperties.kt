/*
 * Groups user counters, settings and identity into one immutable value with data-class equality
 * and copy.
 */
package com.rensazo.recolor.data.analytics

import com.rensazo.recolor.domain.auth.SignInMethod

/**
 * Only the three identity fields may be null; every other field must be supplied.
 */
data class AnalyticsProperties(
  val creditsLeft: Long,
  val advertisingId: String,
  val notificationsEnabled: Boolean,
  val subscriptionDialogOpenedTimes: Int,
  val picturesFinished: Int,
  val picturesColored: Int,
  val picturesPublished: Int,
  val picturesShared: Int,
  val picturesImported: Int,
  val freePicturesColored: Int,
  val totalSessions: Int,
  val countryCode: String,
  val userId: String?,
  val displayName: String?,
  val signInMethod: SignInMethod?
)
