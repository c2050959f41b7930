/*
 * Combinators for EitherT, an Either wrapped in some effect F, taking the Functor or Monad for F
 * as an explicit argument. Each one casts the kind back to EitherT, reaches its value, and builds
 * a new EitherT around the mapped or chained F value. Functor is enough for the steps that only
 * reshape the Either inside. flatMap, flatMapLeft and ap need Monad because the next F value
 * depends on the current one.
 */
package com.rensazo.recolor.domain.util.functional.trans.either

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Functor
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.flatMap
import com.rensazo.recolor.domain.util.functional.hk.map

/**
 * The cast assumes every value of this kind is an EitherT; another Hk implementation would throw
 * ClassCastException.
 */
fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.fold(
  FF: Functor<F>,
  onLeft: (A) -> C,
  onRight: (B) -> C
): Hk<F, C> = FF.map((this as EitherT<F, A, B>).value) {
  when (it) {
    is Left -> onLeft(it.value)
    is Right -> onRight(it.value)
  }
}

fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.map(
  FF: Functor<F>,
  f: (B) -> C
): EitherT<F, A, C> = EitherT(FF.map((this as EitherT<F, A, B>).value) {
  // A Left is kept as the same instance; only a Right's value goes through f.
  when (it) {
    is Left -> it
    is Right -> Right(f(it.value))
  }
})

/**
 * A Left short-circuits: f is not called and the Left is re-lifted with MF.pure, so F's effects
 * from f never run for that value.
 */
fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.flatMap(
  MF: Monad<F>,
  f: (B) -> Hk<Hk<Hk<EitherTK, F>, A>, C>
): EitherT<F, A, C> = EitherT(MF.flatMap((this as EitherT<F, A, B>).value) { e ->
  when (e) {
    is Left -> MF.pure(e)
    is Right -> (f(e.value) as EitherT<F, A, C>).value
  }
})

fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.mapLeft(
  FF: Functor<F>,
  f: (A) -> C
): EitherT<F, C, B> = EitherT(FF.map((this as EitherT<F, A, B>).value) {
  when (it) {
    is Left -> Left(f(it.value))
    is Right -> it
  }
})

/**
 * Mirror of flatMap: only a Left reaches f, a Right is re-lifted with MF.pure unchanged.
 */
fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.flatMapLeft(
  MF: Monad<F>,
  f: (A) -> Hk<Hk<Hk<EitherTK, F>, C>, B>
): EitherT<F, C, B> = EitherT(MF.flatMap((this as EitherT<F, A, B>).value) { e ->
  when (e) {
    is Left -> (f(e.value) as EitherT<F, C, B>).value
    is Right -> MF.pure(e)
  }
})

/**
 * F's effects run in order: the function side first, then fb only when that side gave a Right. A
 * Left function side is lifted with MF.pure, and fb is never mapped.
 */
fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, (B) -> C>.ap(
  MF: Monad<F>,
  fb: Hk<Hk<Hk<EitherTK, F>, A>, B>
): EitherT<F, A, C> = EitherT(MF.flatMap((this as EitherT<F, A, (B) -> C>).value) { e ->
  when (e) {
    is Left -> MF.pure(e)
    is Right -> {
      // The function is taken out of the Right so the lambda over fb can apply it.
      val value = e.value

      // The inner EitherT wrapper is unwrapped straight away; a Left from fb passes through
      // unchanged, so a Left function side short-circuits first and fb is then never inspected.
      EitherT((MF as Functor<F>).map((fb as EitherT<F, A, B>).value) {
        when (it) {
          is Left -> it
          is Right -> Right(value(it.value))
        }
      }).value
    }
  }
})

fun <F, A, B, C> Hk<Hk<Hk<EitherTK, F>, A>, B>.replaceLeft(
  FF: Functor<F>,
  left: C
): EitherT<F, C, B> = EitherT(FF.map((this as EitherT<F, A, B>).value) {
  // The old Left value is never read; every Left becomes the same given value.
  when (it) {
    is Left -> Left(left)
    is Right -> it
  }
})

/**
 * Collapses the Either inside F, discarding any Left value in favour of the given default.
 */
fun <F, A, B> Hk<Hk<Hk<EitherTK, F>, A>, B>.or(FF: Functor<F>, value: B): Hk<F, B> = FF.map((this as EitherT<F, A, B>).value) {
  // Worked example: inside F, Left(e) becomes value and Right(b) becomes b, so the result is F of
  // B with no Either left.
  when (it) {
    is Left -> value
    is Right -> it.value
  }
}
