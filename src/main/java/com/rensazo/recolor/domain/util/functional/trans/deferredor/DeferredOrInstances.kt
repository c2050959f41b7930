/*
 * Provides the MonadError operations for DeferredOr, with the error side fixed to A. Of these,
 * pure, ap, map and flatMap hand off to top-level DeferredOr functions. Recovery runs on the
 * GlobalScope and Unconfined dispatcher, so it starts on the caller's thread until its first
 * suspension.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.or.Both
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Or
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.domain.util.functional.trans.deferredor.ap as apDeferredOr
import com.rensazo.recolor.domain.util.functional.trans.deferredor.flatMap as flatMapDeferredOr
import com.rensazo.recolor.domain.util.functional.trans.deferredor.map as mapDeferredOr
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class DeferredOrInstances<A: Comparable<A>> : MonadError<Hk<DeferredOrK, A>, A> {
  override fun <B> pure(value: B): DeferredOr<A, B> =
    DeferredOr.pure(value)

  // The aliases reach the top-level extensions instead of these member extensions.
  override fun <B, C> Hk<Hk<DeferredOrK, A>, (B) -> C>.ap(fa: Hk<Hk<DeferredOrK, A>, B>): DeferredOr<A, C> =
    apDeferredOr(fa)

  /**
   * The deferred is completed from the start, so awaiting it returns First(e) without suspending.
   */
  override fun raise(e: A): DeferredOr<A, Nothing> =
    DeferredOr(CompletableDeferred(First(e)))

  /**
   * Both is handled like First: its first value drives recovery, and its second value is dropped.
   * Second passes through unchanged.
   */
  override fun <B> Hk<Hk<DeferredOrK, A>, B>.catchWith(f: (A) -> Hk<Hk<DeferredOrK, A>, B>): DeferredOr<A, B> =
    DeferredOr(GlobalScope.async(Unconfined) {
      // The casts assume that every Hk of this kind is a DeferredOr. Any other implementation
      // throws ClassCastException inside the coroutine.
      val or = (this@catchWith as DeferredOr<A, B>).await() as Or<A, B>
      when (or) {
        is First  -> (f(or.value) as DeferredOr<A, B>).await() as Or<A, B>
        is Second -> or
        is Both   -> (f(or.first) as DeferredOr<A, B>).await() as Or<A, B>
      }
    })

  override fun <B, C> Hk<Hk<DeferredOrK, A>, B>.map(f: (B) -> C): DeferredOr<A, C> =
    mapDeferredOr(f)

  override fun <B, C> Hk<Hk<DeferredOrK, A>, B>.flatMap(f: (B) -> Hk<Hk<DeferredOrK, A>, C>): DeferredOr<A, C> =
    flatMapDeferredOr(f)
}
