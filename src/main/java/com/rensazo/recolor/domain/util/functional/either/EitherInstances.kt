/*
 * MonadError for Either, with the left type A as the error. A Left short-circuits map and flatMap
 * and comes back unchanged, while a Right passes its value on. raise builds a Left, and catchWith
 * works the other way round: it hands a Left's value to the handler and lets a Right through.
 */
package com.rensazo.recolor.domain.util.functional.either

// Aliased so the member extension below does not resolve to itself
import com.rensazo.recolor.domain.util.functional.either.ap as apEither
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError

@Suppress("UNCHECKED_CAST")
class EitherInstances<A>: MonadError<Hk<EitherK, A>, A> {
  override fun <B> pure(value: B): Either<A, B> = Either.pure(value)

  override fun <B, C> Hk<Hk<EitherK, A>, (B) -> C>.ap(fa: Hk<Hk<EitherK, A>, B>): Either<A, C> =
      apEither(fa)

  override fun <B, C> Hk<Hk<EitherK, A>, B>.map(f: (B) -> C): Either<A, C> {
    // For example, Right(2).map { it + 1 } gives Right(3), while Left(e) comes back as it is and f
    // is never called.
    val either = fix
    return when (either) {
      is Left -> either
      is Right -> Right(f(either.value))
    }
  }

  override fun <B, C> Hk<Hk<EitherK, A>, B>.flatMap(f: (B) -> Hk<Hk<EitherK, A>, C>): Either<A, C> {
    val either = fix
    return when (either) {
      is Left -> either
      is Right -> f(either.value).fix
    }
  }

  override fun raise(e: A): Either<A, Nothing> = Left(e)

  /**
   * Recovery point: the handler's result replaces the Left, so recovering returns a Right and
   * rethrowing returns a new Left.
   */
  override fun <B> Hk<Hk<EitherK, A>, B>.catchWith(f: (A) -> Hk<Hk<EitherK, A>, B>): Either<A, B> {
    val either = fix
    return when (either) {
      is Left -> f(either.value).fix
      is Right -> either
    }
  }
}
