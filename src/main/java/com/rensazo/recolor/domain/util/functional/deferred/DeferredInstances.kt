/*
 * Monad for deferred values. pure wraps a CompletableDeferred that is already complete, and ap
 * hands off to the top-level ap extension. map and flatMap each start a new coroutine whose body
 * is built by deferredMapBlock or deferredFlatMapBlock.
 */
package com.rensazo.recolor.domain.util.functional.deferred

// Aliased so the member extension below does not resolve to itself
import com.rensazo.recolor.domain.util.functional.deferred.ap as apDeferred
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

@Suppress("UNCHECKED_CAST")
object DeferredInstances: Monad<DeferredK> {
  override fun <A> pure(value: A): DeferredF<A> = DeferredF(CompletableDeferred(value))

  override fun <A, B> Hk<DeferredK, (A) -> B>.ap(fa: Hk<DeferredK, A>): DeferredF<B> = apDeferred(fa)

  /**
   * Starting with Unconfined and DEFAULT runs the block at once on the caller's thread until it
   * first suspends. GlobalScope gives the coroutine no parent job, so cancelling the caller does
   * not cancel it.
   */
  override fun <A, B> Hk<DeferredK, A>.map(f: (A) -> B): DeferredF<B> =
      DeferredF(GlobalScope.async(block = deferredMapBlock(this, f), start = CoroutineStart.DEFAULT, context = Unconfined))

  override fun <A, B> Hk<DeferredK, A>.flatMap(f: (A) -> Hk<DeferredK, B>): DeferredF<B> =
      DeferredF(GlobalScope.async(block = deferredFlatMapBlock(this, f), start = CoroutineStart.DEFAULT, context = Unconfined))
}
