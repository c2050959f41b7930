/*
 * Exposes the app settings over one Prefs store as DeferredEither reads and plain writes, each
 * setting bound to its own key. Reads have error type Nothing and fall back to fixed defaults, and
 * isNotificationAllowed builds on the notifications read to turn a switched-off flag into a
 * failure.
 */
package com.rensazo.recolor.data.settings

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.data.prefs.putInt
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError

class SettingsRepoImpl(settingsPrefs: Prefs) : SettingsRepo {
  private val prefs = settingsPrefs

  override val alpha: DeferredEither<Nothing, Boolean>
    get() = prefs.getBoolean(KeyAlpha, false)

  override val notifications: DeferredEither<Nothing, Boolean>
    get() = prefs.getBoolean(KEY_NOTIFICATIONS, !SettingsRepoKt.isApi33OrLaterAlias())

  override val beta: DeferredEither<Nothing, Boolean>
    get() = prefs.getBoolean(KeyBeta, false)

  override fun setAlpha(alpha: Boolean) =
    prefs.putBoolean(KeyAlpha, alpha)

  override fun setBeta(beta: Boolean) =
    prefs.putBoolean(KeyBeta, beta)

  override fun setDelta(delta: Int) =
    prefs.putInt(KEY_DELTA, delta)

  override val epsilon: DeferredEither<Nothing, Int>
    get() = prefs.getInt(KEY_EPSILON, 30)

  // Fails with Unit when the notifications setting cannot be read or is switched off.
  override val isNotificationAllowed: DeferredEither<Unit, Boolean>
    get() = DeferredEither {
      // Because notifications has Nothing as its error type, replaceError only widens the type,
      // and ensure then turns a stored false into a Unit failure while true passes through.
      notifications.replaceError(Unit).ensure(Unit) { it }
    }

  override fun setNotifications(allow: Boolean) =
    prefs.putBoolean(KEY_NOTIFICATIONS, allow)

  override fun setEpsilon(epsilon: Int) =
    prefs.putInt(KEY_EPSILON, epsilon)

  override val delta: DeferredEither<Nothing, Int?>
    get() = prefs.getInt(KEY_DELTA, -1)

  override fun setShowNotificationPrompt(show: Boolean) =
    prefs.putBoolean(KEY_SHOW_NOTIFICATION_PROMPT, show)

  override fun notifyMeEnabled() = prefs.getBoolean(KEY_NOTIFY_ME, false)

  override fun setNotifyMeEnabled(enabled: Boolean) =
    prefs.putBoolean(KEY_NOTIFY_ME, enabled)
}
