/*
 * Helpers that create CompletableDeferred values, either already completed or set up by a block.
 */
package com.rensazo.recolor.domain.util.coroutines

import kotlinx.coroutines.CompletableDeferred

fun <T> T.completed(): CompletableDeferred<T> = CompletableDeferred(this)

inline fun <T> completable(block: CompletableDeferred<T>.() -> Unit): CompletableDeferred<T> {
  return CompletableDeferred<T>().also(block)
}
