/*
 * Awaits the deferred result; a Right is returned as is, and any Left becomes just(false), so a
 * Failure reaches the caller as false.
 */
package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either

internal suspend inline fun catchWith(catchWith: DeferredEither<Failure, Boolean>): Either<Failure, Boolean> =
  when (val result = catchWith.await()) {
    is Left -> DeferredEither.just<Failure, Boolean>(false).await()
    is Right -> result
  }
