/*
 * Supplies the MonadError instance for DeferredOr, so kind-generic code can chain results that
 * carry a first value alongside or instead of a second. pure and raise are already completed
 * deferreds. map and catchWith forward to the package functions, and ap and flatMap also hand them
 * SG. The package functions are imported under other names so these overriding members do not call
 * themselves.
 */
package com.rensazo.recolor.domain.util.functional.deferredor

import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadError
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.hk.Semigroup
import com.rensazo.recolor.domain.util.functional.hk.bindingError
import com.rensazo.recolor.domain.util.functional.or.First
import com.rensazo.recolor.domain.util.functional.or.Second
import com.rensazo.recolor.domain.util.functional.deferredor.catchWith as catchWithOr
import com.rensazo.recolor.domain.util.functional.deferredor.flatMap as flatMapOr
import com.rensazo.recolor.domain.util.functional.deferredor.map as mapOr
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class DeferredOrK private constructor()

/**
 * The first-side type sits in the inner Hk, so an instance fixes A and varies only B.
 */
typealias DeferredOrKind<A, B> = Hk<Hk<DeferredOrK, A>, B>

@Suppress("UNCHECKED_CAST")
val <A, B> DeferredOrKind<A, B>.fix: DeferredOr<A, B> get() = this as DeferredOr<A, B>

/**
 * MonadError over DeferredOr with the first (error) side fixed to A; SG merges the first values
 * that a Both meets on later steps.
 */
interface DeferredOrInstances<A> : MonadError<Hk<DeferredOrK, A>, A> {
  /**
   * The implementing object supplies it; only ap and flatMap use it, while map and catchWith never
   * do.
   */
  val SG: Semigroup<A>

  override fun <B> pure(value: B): DeferredOr<A, B> = DeferredOr(CompletableDeferred(Second(value)))

  override fun raise(e: A): DeferredOr<A, Nothing> = DeferredOr(CompletableDeferred(First(e)))

  /**
   * Built as a flatMap over the function side with a map of fa inside it, so fa is read only
   * within the block handed to flatMapOr.
   */
  override fun <B, C> DeferredOrKind<A, (B) -> C>.ap(fa: DeferredOrKind<A, B>): DeferredOr<A, C> =
    fix.flatMapOr(SG) { f -> fa.fix.mapOr(f) }

  override fun <B, C> DeferredOrKind<A, B>.map(f: (B) -> C): DeferredOr<A, C> = fix.mapOr(f)

  override fun <B, C> DeferredOrKind<A, B>.flatMap(f: (B) -> DeferredOrKind<A, C>): DeferredOr<A, C> =
    fix.flatMapOr(SG) { f(it).fix }

  override fun <B> DeferredOrKind<A, B>.catchWith(f: (A) -> DeferredOrKind<A, B>): DeferredOr<A, B> =
    fix.catchWithOr { f(it).fix }

  /**
   * The block runs in its own coroutine, so an exception it throws fails the result (rethrown by
   * await) instead of the caller.
   */
  fun <B> bindingCatch(f: suspend MonadErrorDo<Hk<DeferredOrK, A>, A, *>.() -> DeferredOrKind<A, B>): DeferredOr<A, B> =
    DeferredOr(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) { bindingError(f).fix.await() })
}
