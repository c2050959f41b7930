/*
 * Declares account-settings operations that each run asynchronously and return a Deferred, which
 * completes with either an AppError or a result. Most complete with Unit, the picture change with
 * a String, and the notification getter with a Boolean; the picture argument may be null.
 */
package com.rensazo.recolor.domain.settings

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface SettingsRepo {
    fun changeDisplayName(displayName: String): Deferred<Either<AppError, Unit>>
    fun changeDescription(description: String): Deferred<Either<AppError, Unit>>
    fun changeTheme(theme: ProfileTheme): Deferred<Either<AppError, Unit>>
    fun changeProfilePicture(picture: ByteArray?): Deferred<Either<AppError, String>>
    fun getNotificationsAllowed(): Deferred<Either<AppError, Boolean>>
    fun setNotificationsAllowed(allowed: Boolean): Deferred<Either<AppError, Unit>>
}
