/*
 * Implements map, ap and flatMap for DeferredF. Each starts a new GlobalScope async that awaits
 * its inputs and yields the combined value.
 */
package com.rensazo.recolor.domain.util.functional.deferred

import com.rensazo.recolor.domain.util.functional.hk.Hk
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers.Default as DefaultDispatcher
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * The unchecked cast assumes DeferredF is the only implementation of Hk<DeferredK, A>; any other
 * instance throws ClassCastException here.
 */
suspend inline fun <A> Hk<DeferredK, A>.await(): A = (this as DeferredF<A>).await()

/**
 * Starts at once by default and runs in GlobalScope, so the work is not cancelled with the
 * caller's scope.
 */
inline fun <A> defer(
    context: CoroutineContext = DefaultDispatcher,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    crossinline f: suspend () -> A
) = DeferredF(GlobalScope.async(context, start) { f() })

/**
 * Unconfined runs the body in the caller's thread until the first await suspends, so mapping adds
 * no dispatcher hop.
 */
infix inline fun <A, B> Hk<DeferredK, A>.map(crossinline f: (A) -> B) =
    defer(Unconfined) {
        f(this@map.await())
    }

infix inline fun <A, B> Hk<DeferredK, Function1<A, B>>.ap(fa: Hk<DeferredK, A>) =
    defer(Unconfined) {
        // The function is awaited before the argument, but both were already started, so they
        // still run concurrently.
        val ff = this@ap.await()
        // A failure in either input is rethrown by its await and fails this Deferred.
        ff(fa.await())
    }

/**
 * The Deferred that f returns is awaited inside the new one, so the result holds B rather than a
 * nested Deferred.
 */
infix inline fun <A, B> Hk<DeferredK, A>.flatMap(crossinline f: (A) -> Hk<DeferredK, B>) =
    defer(Unconfined) {
        f(this@flatMap.await()).await()
    }
