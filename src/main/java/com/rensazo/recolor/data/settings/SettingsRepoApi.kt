/*
 * Interfaces for the app's settings and, for signed-in users, profile edits, plus the preference
 * keys the settings are stored under. Setting reads and writes are DeferredEither values that
 * cannot fail (Nothing). The exception is isNotificationAllowed, which fails with Unit. Profile
 * edits fail with AppError. Setters take the new value and give Unit.
 */
package com.rensazo.recolor.data.settings

import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The app's settings kept in the settings prefs (SettingsRepoImpl).
 */
interface SettingsRepo {
  /**
   * Read as a value rather than a call, like the other settings properties; setAlpha writes it.
   */
  val alpha: DeferredEither<Nothing, Boolean>

  /**
   * Both default methods below return this same value, so an implementation that overrides
   * notifications changes all three.
   */
  val notifications: DeferredEither<Nothing, Boolean>

  /** notifications, under the names the library and banner repos read it by. */
  fun isNotificationEnabled(): DeferredEither<Nothing, Boolean> = notifications

  fun notificationEnabled(): DeferredEither<Nothing, Boolean> = notifications

  val beta: DeferredEither<Nothing, Boolean>

  fun setAlpha(alpha: Boolean): DeferredEither<Nothing, Unit>

  fun setBeta(beta: Boolean): DeferredEither<Nothing, Unit>

  /**
   * Takes a non-null Int, though delta reads back as Int?.
   */
  fun setDelta(delta: Int): DeferredEither<Nothing, Unit>

  /**
   * Unlike delta, read back as a non-null Int.
   */
  val epsilon: DeferredEither<Nothing, Int>

  /**
   * Fails with Unit while notifications are off.
   */
  val isNotificationAllowed: DeferredEither<Unit, Boolean>

  /**
   * Writes the flag that notifications, isNotificationEnabled and notificationEnabled read.
   */
  fun setNotifications(allow: Boolean): DeferredEither<Nothing, Unit>

  fun setEpsilon(epsilon: Int): DeferredEither<Nothing, Unit>

  /**
   * Nullable, so a delta that was never set can be reported as null.
   */
  val delta: DeferredEither<Nothing, Int?>

  fun setShowNotificationPrompt(show: Boolean): DeferredEither<Nothing, Unit>

  /**
   * Whether the user asked to be notified (the notify-me dialog); off by default.
   */
  fun notifyMeEnabled(): DeferredEither<Nothing, Boolean>

  fun setNotifyMeEnabled(enabled: Boolean): DeferredEither<Nothing, Unit>
}

// The keys of the settings; "notificationsEnabled" is where data/data/migration/V1 copies the old
// "notifications" flag.
internal val KEY_NOTIFY_ME = Pref<Boolean>("notifyMeEnabled")
/**
 * The keys are internal, so code outside this module cannot read or write these entries directly.
 */
internal val KeyAlpha = Pref<Boolean>("alpha")
internal val KeyBeta = Pref<Boolean>("beta")
internal val KEY_NOTIFICATIONS = Pref<Boolean>("notificationsEnabled")
internal val KEY_DELTA = Pref<Int>("delta")
internal val KEY_EPSILON = Pref<Int>("epsilon")
internal val KEY_SHOW_NOTIFICATION_PROMPT = Pref<Boolean>("showNotificationPrompt")
internal val KEY_THUMBNAIL_INVERSION = Pref<Boolean>("thumbnailInversion")

/**
 * The signed-in user's profile changes, with the settings (UserProfileRepoImpl).
 */
interface UserProfileRepo : SettingsRepo {
  /**
   * Uploads the picture and sets it as the avatar; gives the picture's URL.
   */
  fun changeProfilePicture(picture: ByteArray): DeferredEither<AppError, String>

  // Profile text edits are deferred and fail with AppError.
  fun changeDisplayName(displayName: String): DeferredEither<AppError, Unit>

  fun changeDescription(description: String): DeferredEither<AppError, Unit>

  fun changeTheme(theme: ProfileTheme): DeferredEither<AppError, Unit>

  /**
   * Whether library thumbnails are shown inverted (the settings screen's switch); off by default.
   */
  fun thumbnailInversionEnabled(): DeferredEither<Nothing, Boolean>

  // Writes the flag thumbnailInversionEnabled reads.
  fun setThumbnailInversion(enabled: Boolean): DeferredEither<Nothing, Unit>
}
