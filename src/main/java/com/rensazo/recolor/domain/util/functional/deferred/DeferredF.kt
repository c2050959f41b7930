/*
 * Wraps a Deferred as an Hk value and delegates all Deferred behaviour to it.
 */
package com.rensazo.recolor.domain.util.functional.deferred

import com.rensazo.recolor.domain.util.functional.hk.Hk
import kotlinx.coroutines.Deferred

data class DeferredF<out A>(private val value: Deferred<A>) : Hk<DeferredK, A>,
  Deferred<A> by value {
  companion object
}
