/*
 * Gives Or monad-with-error operations for a fixed Comparable first type: pure wraps in Second,
 * raise in First, map and flatMap act on the second value, and catchWith recovers from First
 * alone. Hk arguments are cast to Or unchecked.
 */
package com.rensazo.recolor.domain.util.functional.or

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError

@Suppress("UNCHECKED_CAST")
class OrInstances<A : Comparable<A>> : MonadError<Hk<OrK, A>, A> {
  override fun <B> pure(value: B): Or<A, B> = Second(value) as Or<A, B>

  override fun <B, C> Hk<Hk<OrK, A>, (B) -> C>.ap(
    fa: Hk<Hk<OrK, A>, B>
  ): Or<A, C> = com.rensazo.recolor.domain.util.functional.or.ap(this, fa)

  override fun raise(e: A): Or<A, Nothing> = First(e)

  /**
   * Both is returned unchanged, so its first value is not handled as an error.
   */
  override fun <B> Hk<Hk<OrK, A>, B>.catchWith(f: (A) -> Hk<Hk<OrK, A>, B>): Or<A, B> {
    return when (val x = this as Or<A, B>) {
      is First -> f(x.value) as Or<A, B>
      is Second -> x
      is Both -> x
    }
  }

  override fun <B, C> Hk<Hk<OrK, A>, B>.map(f: (B) -> C): Or<A, C> {
    return when (val x = this as Or<A, B>) {
      is First -> x as Or<A, C>
      is Second -> Second(f(x.value)) as Or<A, C>
      is Both -> Both(x.first, f(x.second)) as Or<A, C>
    }
  }

  /**
   * First passes through without calling f, while a Both carries its first value across f, e.g.
   * with Int, Both(2, s) whose f gives First(5) yields First(5), and Both(7, s) whose f gives
   * Both(3, t) yields Both(7, t).
   */
  override fun <B, C> Hk<Hk<OrK, A>, B>.flatMap(f: (B) -> Hk<Hk<OrK, A>, C>): Or<A, C> {
    return when (val x = this as Or<A, B>) {
      is First -> x as Or<A, C>
      is Second -> f(x.value) as Or<A, C>
      // Combined first values keep the greater one.
      is Both -> when (val fx = f(x.second) as Or<A, C>) {
        is First -> First(maxOf(x.first, fx.value)) as Or<A, C>
        is Second -> Both(x.first, fx.value) as Or<A, C>
        is Both -> Both(maxOf(x.first, fx.first), fx.second) as Or<A, C>
      }
    }
  }
}
