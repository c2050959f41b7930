/*
 * Declares the settings screen's remaining messages. ToggleBackup, BackupNow and SkipBackup go to
 * the presenter as intents, and the rest are navigations it emits; only the two toggles carry
 * data, the chosen on or off value.
 */
package com.rensazo.recolor.app.myworks.settings

// The settings presenter's other intents and navigations (SettingsPresenter)
class ToggleBackup(val enabled: Boolean) : SettingsIntent()
object BackupNow : SettingsIntent()
object EditProfile : SettingsNav()
class ToggleThumbnailInversion(val enabled: Boolean) : SettingsNav()
object RequestPermission : SettingsNav()
object RequestDriveAccess : SettingsNav()
object ShowSubscriptionOffer : SettingsNav()
// The backup prompt's "skip" (SettingsUi.performBackup): the backup is not started
object SkipBackup : SettingsIntent()
