/*
 * Derives map, sequencing and traversal from pure and ap.
 */
package com.rensazo.recolor.domain.util.functional.hk

interface Applicative<F>: Functor<F> {
  fun <A> pure(value: A): Hk<F, A>

  val <A> A.pure: Hk<F, A> get() = pure(this)

  fun <A, B> Hk<F, (A) -> B>.ap(fa: Hk<F, A>): Hk<F, B>

  /**
   * Built from pure and ap, so an instance need only write those two.
   */
  override fun <A, B> Hk<F, A>.map(f: (A) -> B): Hk<F, B> = pure(f).ap(this)

  /**
   * Maps the left value to an identity function so only fb's value survives.
   */
  fun <A, B> Hk<F, A>.productR(fb: Hk<F, B>): Hk<F, B> =
    ap(map(this) { { b: B -> b } }, fb)

  fun <A, B> Hk<F, A>.sequenceR(fb: Hk<F, B>): Hk<F, B> = productR(fb)

  fun <A, B> Hk<F, A>.sequenceL(fb: Hk<F, B>): Hk<F, A> =
    ap(map(this) { a -> { _: B -> a } }, fb)

  fun <A> just(a: A): Hk<F, A> = pure(a)

  /**
   * Folds left to right, appending each value; an empty collection gives just(emptyList()), and
   * [F(1), F(2)] gives F([1, 2]).
   */
  fun <A> Collection<Hk<F, A>>.sequence(): Hk<F, List<A>> {
    var acc = just(emptyList<A>())
    for(value in this) {
      acc = ap(map(acc) { list -> { elem: A -> list + elem } }, value)
    }
    return acc
  }

  fun <A, B> Collection<A>.traverse(f: (A) -> Hk<F, B>): Hk<F, List<B>> =
    this.map(f).sequence()
}

fun <F, A, B> Applicative<F>.ap(ff: Hk<F, (A) -> B>, fa: Hk<F, A>): Hk<F, B> = ff.ap(fa)
