/*
 * Fetches raw bytes for a URL asynchronously, yielding either an AppError or a ByteArray.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface BinaryRepo {
  fun getBinary(url: String): Deferred<Either<AppError, ByteArray>>
}
