package com.rensazo.recolor.domain.util.functional.hk

import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.either.fix

interface ApplicativeError<F, E>: Applicative<F> {
  fun raise(e: E): Hk<F, Nothing>

  fun raiseError(e: E): Hk<F, Nothing> = raise(e)

  fun <A> Hk<F, A>.catchWith(f: (E) -> Hk<F, A>): Hk<F, A>

  fun <A> handleErrorWith(fa: Hk<F, A>, f: (E) -> Hk<F, A>): Hk<F, A> = fa.catchWith(f)

  fun <A> Hk<F, A>.catch(f: (E) -> A): Hk<F, A> =
    handleErrorWith(this) { a -> pure(f(a)) }

  fun <A> Hk<Hk<EitherK, E>, A>.fromEither(): Hk<F, A> =
    when(val either = this.fix) {
      is Left -> raiseError(either.value)
      is Right -> pure(either.value)
    }

  fun <A> fromNullable(fa: A?, b: E): Hk<F, A> =
      fa?.let(this::just)
          ?: raiseError(b)
}
