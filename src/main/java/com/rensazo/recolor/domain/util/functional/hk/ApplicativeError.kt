package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.fix

interface ApplicativeError<F, E>: Applicative<F> {
  /**
   * raise and raiseError, catchWith and handleErrorWith each default to the other: an instance
   * writes one of each pair (the Kotlin ones raise and catchWith, DelegatingMonadError the others).
   */
  fun raise(e: E): Hk<F, Nothing> = raiseError(e)

  fun raiseError(e: E): Hk<F, Nothing> = raise(e)

  fun <A> Hk<F, A>.catchWith(f: (E) -> Hk<F, A>): Hk<F, A> = handleErrorWith(this, f)

  fun <A> handleErrorWith(fa: Hk<F, A>, f: (E) -> Hk<F, A>): Hk<F, A> = fa.catchWith(f)

  fun <A> Hk<F, A>.catch(f: (E) -> A): Hk<F, A> =
    handleErrorWith(this) { a -> pure(f(a)) }

  /** catch, under the name DelegatingMonadError forwards. */
  fun <A> Hk<F, A>.catchError(f: (E) -> A): Hk<F, A> = catch(f)

  fun <A> Hk<Hk<EitherK, E>, A>.fromEither(): Hk<F, A> =
    when(val either = this.fix) {
      is Left -> raiseError(either.value)
      is Right -> pure(either.value)
    }

  fun <A> fromNullable(fa: A?, b: E): Hk<F, A> =
      fa?.let(this::just)
          ?: raiseError(b)
}
