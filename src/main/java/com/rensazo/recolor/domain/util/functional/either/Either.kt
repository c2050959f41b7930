package com.rensazo.recolor.domain.util.functional.either

import com.rensazo.recolor.domain.util.functional.hk.Hk

/**
 * Fixing A as the first Hk argument leaves B free, so the monad works over the right value.
 */
sealed class Either<out A, out B>: Hk<Hk<EitherK, A>, B> {
  abstract val isLeft: Boolean
  abstract val isRight: Boolean

  companion object

  // The nested forms `Either.Left`/`Either.Right` that callers use name the top-level classes.
  typealias Left<A> = com.rensazo.recolor.domain.util.functional.either.Left<A>
  typealias Right<B> = com.rensazo.recolor.domain.util.functional.either.Right<B>
}
