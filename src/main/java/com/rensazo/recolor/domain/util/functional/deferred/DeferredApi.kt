/*
 * Companion extensions that expose DeferredInstances as the type-class instances for DeferredF and
 * build DeferredF values.
 */
package com.rensazo.recolor.domain.util.functional.deferred

import com.rensazo.recolor.domain.util.functional.hk.Applicative
import com.rensazo.recolor.domain.util.functional.hk.Hk
import com.rensazo.recolor.domain.util.functional.hk.Monad
import com.rensazo.recolor.domain.util.functional.hk.MonadDo
import com.rensazo.recolor.domain.util.functional.hk.binding
import kotlinx.coroutines.CompletableDeferred

/**
 * Each accessor returns the same DeferredInstances object, only typed differently.
 */
fun DeferredF.Companion.instances(): DeferredInstances = DeferredInstances

fun DeferredF.Companion.applicative(): Applicative<DeferredK> = DeferredInstances

fun DeferredF.Companion.monad(): Monad<DeferredK> = DeferredInstances

/**
 * The Hk result of DeferredInstances.binding is cast down to DeferredF.
 */
fun <A> DeferredF.Companion.binding(
  f: suspend MonadDo<DeferredK, *>.() -> Hk<DeferredK, A>
): DeferredF<A> = DeferredInstances.binding(f) as DeferredF<A>

/**
 * Creates a completed deferred value
 */
fun <A> DeferredF.Companion.pure(a: A): DeferredF<A> = DeferredF(CompletableDeferred(a))
