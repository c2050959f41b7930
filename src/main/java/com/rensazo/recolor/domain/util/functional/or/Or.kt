package com.rensazo.recolor.domain.util.functional.or

import com.rensazo.recolor.domain.util.functional.hk.Hk

/**
 * A first value (the error side), a second value, or both at once: a result that can carry a
 * warning along with its value. Of two first values the greater is kept.
 */
sealed class Or<out A, out B> : Hk<Hk<OrK, A>, B> {
  companion object
}

class OrK private constructor()

/**
 * The function side is checked first; first values met on both sides are merged with maxOf.
 */
@Suppress("UNCHECKED_CAST")
fun <A : Comparable<A>, B, C> ap(ff: Hk<Hk<OrK, A>, (B) -> C>, fa: Hk<Hk<OrK, A>, B>): Or<A, C> {
  val f = ff as Or<A, (B) -> C>
  val a = fa as Or<A, B>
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
