/*
 * Saves a user update asynchronously, resolving to either an AppError or Unit on success.
 */
package com.rensazo.recolor.domain.profile

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface ProfileInteractor {
  fun save(user: UpdateUser): Deferred<Either<AppError, Unit>>
}
