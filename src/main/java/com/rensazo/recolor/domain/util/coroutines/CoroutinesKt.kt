@file:JvmName("CoroutinesKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * A Job in this context becomes the parent, so cancelling it also cancels the launched coroutine.
 */
fun CoroutineContext.launch(block: suspend CoroutineScope.() -> Unit): Job =
  CoroutineScope(this).launch(this, block = block)

/**
 * Runs block asynchronously with the receiver as its argument. On await, the Deferred returns the
 * result or rethrows the failure.
 */
fun <T, R> T.let(context: CoroutineContext, block: suspend CoroutineScope.(T) -> R): Deferred<R> =
  CoroutineScope(context).async(context, block = { block(this@let) })

/**
 * Launches block in context, like context.launch.
 */
fun invoke(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = context.launch(block)

/**
 * Launches block in context, like context.launch (the form the scanner's crop screen calls).
 */
@JvmName("launchWith")
fun launch(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = context.launch(block)
