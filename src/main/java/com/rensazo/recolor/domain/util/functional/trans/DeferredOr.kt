/*
 * Starts a block on a DeferredOrDo and returns the Deferred Or that object records.
 */
package com.rensazo.recolor.domain.util.functional.trans

import com.rensazo.recolor.domain.util.functional.or.Or
import kotlinx.coroutines.Deferred
import kotlin.coroutines.startCoroutine

object DeferredOr {
  fun <
      A : Comparable<A>,
      B> binding(
      f: suspend DeferredOrDo<A, *>.() -> Deferred<Or<A, B>>
  ): Deferred<Or<A, B>> {
    val dod = DeferredOrDo<A, B>()

    // f already yields a Deferred Or, so it starts without a pure wrapper, and dod serves as both
    // receiver and completion.
    f.startCoroutine(dod, dod)
    return dod.returned
  }
}
