/*
 * Defines Or, its kind marker and its combinators. map and fold match the three cases directly.
 * The two ap functions merge first values: the extension through a Semigroup the caller supplies,
 * and the top-level one through maxOf, which is why it needs A to be Comparable.
 */
package com.rensazo.recolor.domain.util.functional.or

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Semigroup

/**
 * A first value (the error side), a second value, or both at once: a result that can carry a
 * warning along with its value. Of two first values the greater is kept.
 */
sealed class Or<out A, out B> : Hk<Hk<OrK, A>, B> {
  /**
   * The companion is empty, but it lets extensions be declared on Or.Companion.
   */
  companion object

  /**
   * Only second values reach f; a First is returned as the same instance, and a Both keeps its
   * first value.
   */
  fun <C> map(f: (B) -> C): Or<A, C> = when (this) {
    is First -> this
    is Second -> Second(f(value))
    is Both -> Both(first, f(second))
  }

  fun <C> fold(onFirst: (A) -> C, onSecond: (B) -> C, onBoth: (A, B) -> C): C = when (this) {
    is First -> onFirst(value)
    is Second -> onSecond(value)
    is Both -> onBoth(first, second)
  }

  // The nested forms `Or.Left`/`Or.Right`/`Or.Both` that callers use name the classes below.
  typealias Left<A> = First<A>
  typealias Right<B> = Second<B>
  typealias Both<A, B> = com.rensazo.recolor.domain.util.functional.or.Both<A, B>
}

/**
 * Left when nothing is present, else Right.
 */
fun <A, B : Any> B?.fromNullable(error: A): Or<A, B> = this?.let { Second(it) } ?: First(error)

/**
 * First values met on both sides are combined with SG; of two second values fa's is kept.
 */
fun <A, B> Or<A, B>.ap(SG: Semigroup<A>, fa: Or<A, B>): Or<A, B> = when (this) {
  is First -> when (fa) {
    is First -> First(SG.combine(value, fa.value))
    is Second -> this
    is Both -> First(SG.combine(value, fa.first))
  }
  is Second -> fa
  is Both -> when (fa) {
    is First -> First(SG.combine(first, fa.value))
    is Second -> Both(first, fa.value)
    is Both -> Both(SG.combine(first, fa.first), fa.second)
  }
}

class OrK private constructor()

typealias OrKind<A, B> = Hk<Hk<OrK, A>, B>

/**
 * The function side is checked first; first values met on both sides are merged with maxOf.
 */
@Suppress("UNCHECKED_CAST")
fun <A : Comparable<A>, B, C> ap(ff: Hk<Hk<OrK, A>, (B) -> C>, fa: Hk<Hk<OrK, A>, B>): Or<A, C> {
  /**
   * Unchecked casts: a kind implemented by anything other than Or fails here with
   * ClassCastException.
   */
  val f = ff as Or<A, (B) -> C>
  val a = fa as Or<A, B>
  /**
   * Worked example: f = Both(2, g) and a = Both(5, x) give Both(maxOf(2, 5), g(x)) = Both(5,
   * g(x)); f = First(2) returns First(2) whatever a is.
   */
  return when (f) {
    is First -> f
    is Second -> when (a) {
      is First -> a
      is Second -> Second(f.value(a.value))
      is Both -> Both(a.first, f.value(a.second))
    }
    is Both -> when (a) {
      is First -> First(maxOf(f.first, a.value))
      is Second -> Both(f.first, f.second(a.value))
      is Both -> Both(maxOf(f.first, a.first), f.second(a.second))
    }
  }
}
