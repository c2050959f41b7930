/*
 * Implements MonadError for DeferredEither with error type A. ap, map and flatMap go to the
 * aliased top-level extensions, and pure and raise build completed Deferreds. Only catchWith
 * starts a coroutine, which waits for the source and, on Left, for the recovery result.
 */
package com.rensazo.recolor.domain.util.functional.trans.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError
// Aliased so the overrides below don't resolve to themselves
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.ap as deferredEitherAp
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.map as deferredEitherMap
import com.rensazo.recolor.domain.util.functional.trans.deferredeither.flatMap as deferredEitherFlatMap

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class DeferredEitherInstances<A> : MonadError<Hk<DeferredEitherK, A>, A> {
  override fun <B> pure(value: B): DeferredEither<A, B> =
    DeferredEither.pure(value)

  override fun <B, C> Hk<Hk<DeferredEitherK, A>, (B) -> C>.ap(fa: Hk<Hk<DeferredEitherK, A>, B>): DeferredEither<A, C> =
    deferredEitherAp(fa)

  /**
   * Wraps Left in a completed Deferred, so awaiting it yields the error at once.
   */
  override fun raise(e: A): DeferredEither<A, Nothing> =
    DeferredEither(CompletableDeferred(Left(e)))

  /**
   * With Unconfined, the coroutine starts on the caller's thread and runs until its first
   * suspension. An already-completed source is therefore handled before this returns.
   */
  override fun <B> Hk<Hk<DeferredEitherK, A>, B>.catchWith(f: (A) -> Hk<Hk<DeferredEitherK, A>, B>): DeferredEither<A, B> =
    DeferredEither(
      GlobalScope.async(Unconfined) {
        // A Right passes through unchanged. A Left calls f and awaits its result, so a Left from f
        // becomes the final outcome.
        when (val beAwaited = fix.await()) {
          is Left -> f(beAwaited.value).fix.await()
          is Right -> beAwaited
        }
      }
    )

  override fun <B, C> Hk<Hk<DeferredEitherK, A>, B>.map(f: (B) -> C): DeferredEither<A, C> =
    deferredEitherMap(f)

  override fun <B, C> Hk<Hk<DeferredEitherK, A>, B>.flatMap(f: (B) -> Hk<Hk<DeferredEitherK, A>, C>): DeferredEither<A, C> =
    deferredEitherFlatMap(f)
}
