/*
 * Supplies the MonadError instance for DeferredEither, so generic code written against Hk kinds
 * can drive deferred results. pure and raise wrap an already completed CompletableDeferred. ap,
 * map, flatMap and catchWith forward to the package-level extensions, which are imported under
 * other names so the calls inside these overriding members reach those functions rather than the
 * members themselves. fix is the one cast from the kind back to DeferredEither.
 */
package com.rensazo.recolor.domain.util.functional.deferredeither

import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.hk.bindingError
import com.rensazo.recolor.domain.util.functional.deferredeither.ap as apDeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith as catchWithDeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap as flatMapDeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map as mapDeferredEither
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Type-level marker of the kind, never instantiated.
 */
class DeferredEitherK private constructor()

/**
 * The error type sits in the inner Hk, so an instance fixes A and varies only the value type B.
 */
typealias DeferredEitherKind<A, B> = Hk<Hk<DeferredEitherK, A>, B>

/**
 * Unchecked; only DeferredEither implements DeferredEitherKind.
 */
@Suppress("UNCHECKED_CAST")
val <A, B> DeferredEitherKind<A, B>.fix: DeferredEither<A, B> get() = this as DeferredEither<A, B>

/**
 * MonadError over DeferredEither with the error side fixed to A; holds no A-typed state, so one
 * instance serves every A.
 */
interface DeferredEitherInstances<A> : MonadError<Hk<DeferredEitherK, A>, A> {
  /**
   * The deferred is already completed, so awaiting it never suspends.
   */
  override fun <B> pure(value: B): DeferredEither<A, B> = DeferredEither(CompletableDeferred(Right(value)))

  override fun raise(e: A): DeferredEither<A, Nothing> = DeferredEither(CompletableDeferred(Left(e)))

  /**
   * The package-level ap takes the value as its receiver and the function as its argument, so the
   * order is swapped here.
   */
  override fun <B, C> DeferredEitherKind<A, (B) -> C>.ap(fa: DeferredEitherKind<A, B>): DeferredEither<A, C> =
    fa.apDeferredEither(this)

  override fun <B, C> DeferredEitherKind<A, B>.map(f: (B) -> C): DeferredEither<A, C> = mapDeferredEither(f)

  override fun <B, C> DeferredEitherKind<A, B>.flatMap(f: (B) -> DeferredEitherKind<A, C>): DeferredEither<A, C> =
    flatMapDeferredEither(f)

  override fun <B> DeferredEitherKind<A, B>.catchWith(f: (A) -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
    catchWithDeferredEither(f)

  /**
   * The comprehension behind `DeferredEither { ... bind() ... }`: the first Left stops it, and the
   * block runs in its own coroutine, so an exception it throws fails the result (rethrown by
   * await) instead of the caller.
   */
  fun <B> bindingCatch(f: suspend MonadErrorDo<Hk<DeferredEitherK, A>, A, *>.() -> DeferredEitherKind<A, B>): DeferredEither<A, B> =
    DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) { bindingError(f).fix.await() })
}
