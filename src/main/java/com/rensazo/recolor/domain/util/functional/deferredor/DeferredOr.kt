/*
 * Wraps a pending Or result so it can be awaited as a Deferred and passed around as a kind of
 * DeferredOrK. The companion builds values that are either already completed or produced by a
 * comprehension run through one shared instance.
 */
package com.rensazo.recolor.domain.util.functional.deferredor

import com.rensazo.recolor.domain.util.functional.hk.comparableSemigroup
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.MonadErrorDo
import com.rensazo.recolor.domain.util.functional.or.Or
import unnamed.OrLeft
import unnamed.OrRight
import com.rensazo.recolor.domain.util.functional.hk.Semigroup

class DeferredOr<out A, out B>(value: Deferred<Or<A, B>>) :
  Hk<Hk<DeferredOrK, A>, B>, Deferred<Or<A, B>> by value {

  companion object {
    /**
     * Built once from comparableSemigroup typed to Nothing and reused for every A, reached through
     * unchecked casts.
     */
    private val instances: DeferredOrInstances<Nothing> = Instances(comparableSemigroup<Nothing>())

    val defaultInstances: DeferredOrInstances<Nothing> get() = instances

    @Suppress("UNCHECKED_CAST")
    operator fun <A, B> invoke(f: suspend MonadErrorDo<Hk<DeferredOrK, A>, A, *>.() -> DeferredOrKind<A, B>): DeferredOr<A, B> =
      (defaultInstances as DeferredOrInstances<A>).bindingCatch(f).fix

    /**
     * A CompletableDeferred made with a value is already complete, so await returns at once
     * without starting a coroutine.
     */
    fun <B> right(value: B): DeferredOr<Nothing, B> =
      DeferredOr(CompletableDeferred<Or<Nothing, B>>(OrRight(value)))

    fun <A> left(value: A): DeferredOr<A, Nothing> =
      DeferredOr(CompletableDeferred<Or<A, Nothing>>(OrLeft(value)))

    private class Instances<A>(override val SG: Semigroup<A>) : DeferredOrInstances<A>
  }
}
