package com.rensazo.recolor.app.myworks.settings

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import unnamed.DriveSettings

/**
 * Notifications start as Loading by default, but user has no default, so every instance must
 * supply it.
 */
data class SettingsState(val notifications: Lce<AppError, Boolean> = Loading(), val user: Lce<AppError, DetailedUser>,
    val progressAutoSaveEnabled: Lce<AppError, Boolean> = Loading(), val thumbnailInversionEnabled: Lce<AppError, Boolean> = Loading(),
    val driveSettings: Lce<Any, DriveSettings?> = Loading(), val googleAccountName: String? = null)
