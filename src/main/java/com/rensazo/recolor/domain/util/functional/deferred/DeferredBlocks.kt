/*
 * Coroutine bodies that await fa before applying f.
 */
package com.rensazo.recolor.domain.util.functional.deferred

import com.rensazo.recolor.domain.util.functional.hk.Hk
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine bodies of DeferredInstances' map and flatMap: await the source, then apply f.
 */
fun <A, B> deferredMapBlock(fa: Hk<DeferredK, A>, f: (A) -> B): suspend CoroutineScope.() -> B =
  { f(fa.await()) }

/**
 * Also awaits the Deferred that f returns, so the result is flat.
 */
fun <A, B> deferredFlatMapBlock(fa: Hk<DeferredK, A>, f: (A) -> Hk<DeferredK, B>): suspend CoroutineScope.() -> B =
  { f(fa.await()).await() }
