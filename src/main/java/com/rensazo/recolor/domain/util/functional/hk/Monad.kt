/*
 * Adds flatMap to Applicative and builds join, block-based chaining and a monadic fold on it.
 */
package com.rensazo.recolor.domain.util.functional.hk

interface Monad<F>: Applicative<F> {
  fun <A, B> Hk<F, A>.flatMap(f: (A) -> Hk<F, B>): Hk<F, B>

  fun <A> Hk<F, Hk<F, A>>.join(): Hk<F, A> = flatMap { it }

  fun <A, B> Hk<F, A>.flatMapping(f: suspend MonadDo<F, *>.(A) -> Hk<F, B>): Hk<F, B> =
      flatMap(this) { a -> binding { f(a) } }

  /**
   * Chains one flatMap per item, starting from pure(initial); an empty iterable gives
   * pure(initial), and summing [1, 2] from 0 yields F(3).
   */
  fun <A, B> Iterable<A>.foldM(initial: B, f: (B, A) -> Hk<F, B>): Hk<F, B> {
    var wAcc = pure(initial)
    for (item in this) {
      wAcc = flatMap(wAcc) { acc -> f(acc, item) }
    }
    return wAcc
  }
}

fun <F, A, B> Monad<F>.flatMap(fa: Hk<F, A>, f: (A) -> Hk<F, B>): Hk<F, B> = fa.flatMap(f)
