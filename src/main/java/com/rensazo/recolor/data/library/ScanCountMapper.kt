/*
 * Awaits a deferred Long count, converting success to Int and passing errors through.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either

suspend fun mapScanCount(
    thisMap: DeferredEither<AppError, Long>
): Either<AppError, Int> {
    // toInt keeps the low 32 bits: 4294967297 becomes 1.
    return when (val result = thisMap.await()) {
        is Either.Left -> result
        is Either.Right -> Either.Right(result.value.toInt())
    }
}
