/*
 * Fetches library notifications asynchronously, resolving to either an AppError or the full list
 * of notifications.
 */
package com.rensazo.recolor.domain.notifications

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface LibraryNotificationsRepo {
  fun notifications(): Deferred<Either<AppError, List<LibraryNotification>>>
}
