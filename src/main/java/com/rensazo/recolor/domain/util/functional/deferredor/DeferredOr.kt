package com.rensazo.recolor.domain.util.functional.deferredor

import com.rensazo.recolor.domain.util.functional.hk.comparableSemigroup
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import unnamed.Kind
import unnamed.MonadDo
import unnamed.Or
import unnamed.OrLeft
import unnamed.OrRight
import unnamed.Semigroup

/**
 * Deferred of Or exposed as a Kind, with every Deferred member delegated to the wrapped value.
 */
class DeferredOr<out A, out B>(value: Deferred<Or<A, B>>) :
  Kind<A, B>, Deferred<Or<A, B>> by value {

  companion object {
    /**
     * The Nothing-typed semigroup is shared and cast to DeferredOrInstances<A> in invoke; the cast
     * relies on instances being reused across element types.
     */
    private val instances: DeferredOrInstances<Nothing> = Instances(comparableSemigroup<Nothing>())

    val defaultInstances: DeferredOrInstances<Nothing> get() = instances

    @Suppress("UNCHECKED_CAST")
    operator fun <A, B> invoke(f: suspend MonadDo.() -> Kind<*, *>): DeferredOr<A, B> =
      (defaultInstances as DeferredOrInstances<A>).bindingCatch(f).fix

    /**
     * Completed immediately with an OrRight, so awaiting it never suspends.
     */
    fun <B> right(value: Any?): DeferredOr<Any?, B> =
      DeferredOr(CompletableDeferred<Or<Any?, B>>(OrRight(value)))

    fun <A> left(value: Any?): DeferredOr<A, Any?> =
      DeferredOr(CompletableDeferred<Or<A, Any?>>(OrLeft(value)))

    private class Instances<A>(override val SG: Semigroup<A>) : DeferredOrInstances<A>
  }
}
