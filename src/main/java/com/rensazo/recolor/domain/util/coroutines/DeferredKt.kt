/*
 * Chains Deferred results and maps collections in parallel. Each helper starts a new GlobalScope
 * coroutine that awaits its source before calling the given function. The Unconfined default runs
 * that continuation on whichever thread resumes it.
 */
package com.rensazo.recolor.domain.util.coroutines

import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers.Default as DefaultDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Unconfined
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Unlike map, f may suspend, and its return value becomes the result.
 */
fun <A, B> Deferred<A>.flatMapS(context: CoroutineContext = Unconfined, f: suspend (A) -> B): Deferred<B> = GlobalScope.async(context) {
  f(await())
}

/**
 * The Deferred returned by f is awaited too, so the result completes only after both the source
 * and the inner Deferred finish.
 */
fun <A, B> Deferred<A>.flatMap(context: CoroutineContext = Unconfined, f: (A) -> Deferred<B>): Deferred<B> = GlobalScope.async(context) {
  f(await()).await()
}

fun <A, B> Deferred<A>.map(context: CoroutineContext = Unconfined, f: (A) -> B): Deferred<B> = GlobalScope.async(context) {
  f(await())
}

/**
 * f sees the value only for side effects, and the same value is passed on unchanged.
 */
fun <A> Deferred<A>.peek(context: CoroutineContext = Unconfined, f: (A) -> Unit): Deferred<A> = GlobalScope.async(context) {
  await().also(f)
}

// Starts all transformations first, then awaits them in order.
suspend fun <A, B> Iterable<A>.parallelMapS(
  context: CoroutineContext = DefaultDispatcher,
  transform: suspend (A) -> B
): List<B> = map { GlobalScope.async(context) { transform(it) } }.map { it.await() }

/**
 * runningContext hosts the coroutine that collects the results, and transformationContext runs
 * each transform.
 */
fun <A, B> Iterable<A>.parallelMap(
  runningContext: CoroutineContext = Unconfined,
  transformationContext: CoroutineContext = DefaultDispatcher,
  transform: suspend (A) -> B
): Deferred<List<B>> = GlobalScope.async(runningContext) {
  parallelMapS(transformationContext, transform)
}

/**
 * T is non-null, so a null from withTimeoutOrNull can only mean the timeout elapsed, and default
 * is returned; for example, 2 SECONDS becomes 2000 ms.
 */
fun <T : Any> Deferred<T>.withTimeoutOr(timeout: Long, unit: TimeUnit = TimeUnit.MILLISECONDS, default: T) =
    GlobalScope.async(Unconfined) { withTimeoutOrNull(unit.toMillis(timeout)) { await() } ?: default }
