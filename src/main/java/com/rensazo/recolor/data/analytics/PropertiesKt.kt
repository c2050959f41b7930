/*
 * Flattens AnalyticsProperties into name/value pairs keyed by snake_case names, turning the single
 * sign-in method into three booleans, at most one of them true.
 */
package com.rensazo.recolor.data.analytics

import com.rensazo.recolor.domain.auth.SignInMethod

/**
 * Values are passed through unchanged and may be null, since the pair value type is Any?.
 */
fun AnalyticsProperties.asProperties(): Array<Pair<String, Any?>> = arrayOf(
  "credits_left" to creditsLeft,
  "advertising_id" to advertisingId,
  "facebook_connected" to (signInMethod == SignInMethod.FACEBOOK),
  "connected_by_google" to (signInMethod == SignInMethod.GOOGLE),
  "email_connected" to (signInMethod == SignInMethod.EMAIL),
  "push_enabled" to notificationsEnabled,
  "total_open_shop" to subscriptionDialogOpenedTimes,
  "total_pics_finished" to picturesFinished,
  "total_pics_colored" to picturesColored,
  "total_pics_posted" to picturesPublished,
  "total_pics_shared" to picturesShared,
  "total_pics_imported" to picturesImported,
  "total_sessions" to totalSessions,
  "gallery_id" to userId,
  "user_name" to displayName,
  "country" to countryCode
)
