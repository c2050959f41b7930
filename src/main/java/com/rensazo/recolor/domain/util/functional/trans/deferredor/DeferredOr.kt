/*
 * Wraps a Deferred of an Or so it can serve as a higher-kinded value over DeferredOrK and A,
 * delegating all Deferred members to it.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred

data class DeferredOr<out A, out B> private constructor(private val value: Deferred<Or<A, B>>) : Hk<Hk<DeferredOrK, A>, B>, Deferred<Or<A, B>> by value {
  /**
   * Construction goes through invoke, since the constructor is private.
   */
  companion object {
    // Avoids wrapping a value that already is a DeferredOr
    @Suppress("UNCHECKED_CAST")
    operator fun <A, B> invoke(value: Deferred<Or<A, B>>): DeferredOr<A, B> =
      (value as? DeferredOr<A, B>) ?: DeferredOr(value)
  }
}
