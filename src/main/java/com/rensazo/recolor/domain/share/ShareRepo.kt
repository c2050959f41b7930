/*
 * Checks share payout eligibility synchronously; recording a share runs asynchronously and may
 * fail.
 */
package com.rensazo.recolor.domain.share

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface ShareRepo {
    fun canObtainSharePayout(): Boolean
    fun incrementSharedToday(): Deferred<Either<AppError, Unit>>
}
