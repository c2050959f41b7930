package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.DataError

// A failed source resolves to false instead of its error.
private suspend fun catchWithFallback(source: DeferredEither<DataError, Boolean>): Either<DataError, Boolean> {
  // Only the Left case is replaced; a Right passes through with its own value, so callers never
  // see the DataError.
  return when (val result = source.await()) {
    is Either.Left -> DeferredEither.pure(false).await()
    is Either.Right -> result
  }
}
