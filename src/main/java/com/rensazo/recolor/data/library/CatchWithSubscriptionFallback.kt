package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either

// Any failure of the subscription check is treated as "not subscribed".
internal suspend fun <E> DeferredEither<E, Boolean>.catchWithSubscriptionFallback(): Either<E, Boolean> =
  when (val result = await()) {
    is Either.Left -> DeferredEither.right(false).await()
    is Either.Right -> result
  }
