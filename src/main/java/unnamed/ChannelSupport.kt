/*
 * Fails fast with IllegalStateException, via check, when the device is below API 26.
 */
package unnamed

import com.rensazo.recolor.data.settings.SettingsRepoKt

/** Notification channels stand from API 26 on: callers build one only once ensureInitialized() passed. */
object ChannelSupport {
  fun ensureInitialized() = check(SettingsRepoKt.isApi26OrLater()) { "Notification channels need API 26" }
}
