/*
 * Supplies the user's Restrictions asynchronously, with any failure returned as the AppError side
 * of Either.
 */
package com.rensazo.recolor.domain.restrictions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

interface UserRestrictionsRepo {
  fun restrictions(): Deferred<Either<AppError, Restrictions>>
}
