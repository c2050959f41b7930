package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Content
import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Temporary
import com.rensazo.recolor.app.presentation.content
import java.text.DateFormat
import java.util.Date
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import unnamed.DriveSettings

/**
 * Notifications start as Loading by default, but user has no default, so every instance must
 * supply it.
 */
data class SettingsState(val notifications: Lce<AppError, Boolean> = Loading(), val user: Lce<AppError, DetailedUser>,
    val progressAutoSaveEnabled: Lce<AppError, Int> = Loading(), val thumbnailInversionEnabled: Lce<AppError, Boolean> = Loading(),
    val driveSettings: Lce<Any, DriveSettings?> = Loading(), val googleAccountName: String? = null)

/**
 * The user as the settings screen shows it: the loaded user, a null user once the state holds an
 * error (signed out: UnauthorizedError), or the previous user while it loads; null before anything
 * loaded.
 */
internal fun Lce<AppError, DetailedUser>.loadedUser(): Content<DetailedUser?>? = when (this) {
  is Content -> this
  is Temporary -> if (error != null) Content(null) else previous
}

/**
 * The date of the last Drive backup in the device's medium date format, or null when no backup
 * ran yet or the Drive settings are not loaded.
 */
internal fun SettingsState.lastBackupDateText(): String? =
  driveSettings.content()?.content?.lastBackup?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) }
