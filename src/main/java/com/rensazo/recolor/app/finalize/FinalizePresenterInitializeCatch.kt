package com.rensazo.recolor.app.finalize

import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.EagerOrDeferredEither
import unnamed.Either
import unnamed.Left
import unnamed.Right

// Any failure is recovered as a successful `false`.
internal suspend fun initializeCatch(fold: EagerOrDeferredEither<*, Boolean>): Either<*, *> =
  when (val result = (fold as DeferredEither<*, *>).await() as Either<*, *>) {
    is Left -> DeferredEither.just(false).await() as Either<*, *>
    is Right -> result
  }
