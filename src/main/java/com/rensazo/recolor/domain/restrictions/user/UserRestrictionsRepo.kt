/*
 * Supplies user Restrictions asynchronously as a Deferred holding either an AppError or the
 * result.
 */
package com.rensazo.recolor.domain.restrictions.user

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface UserRestrictionsRepo {
  fun restrictions(): Deferred<Either<AppError, Restrictions>>
}
