/*
 * Stores one flag in the app's default shared preferences: whether the exact-alarm settings page
 * has been opened. Each MyWorksContext.permissionSettings access builds a new wrapper over those
 * same preferences, so a value set through one instance is read by any other.
 */
package com.rensazo.recolor.app

import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import com.rensazo.recolor.app.myworks.MyWorksContext
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Whether the exact-alarm settings page was opened for the user already (MainActivity opens it at
 * most once until the flag is reset).
 */
class PermissionSettings(private val prefs: SharedPreferences) {
  /**
   * The answer is already settled and never a Left; an unset key reads as false.
   */
  fun wasExactAlarmPermissionRequested() = DeferredEither.right(prefs.getBoolean(EXACT_ALARM_REQUESTED, false))

  fun setExactAlarmPermissionRequested(requested: Boolean) =
    prefs.edit().putBoolean(EXACT_ALARM_REQUESTED, requested).apply()
}

private const val EXACT_ALARM_REQUESTED = "exactAlarmPermissionRequested"

val MyWorksContext.permissionSettings
  get() = PermissionSettings(PreferenceManager.getDefaultSharedPreferences(RecolorApplication.getContext()))
