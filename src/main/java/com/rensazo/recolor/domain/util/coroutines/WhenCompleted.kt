package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Runs f on context with the value once this completes (never, if it never does). */
fun <T> Deferred<T>.whenCompleted(context: CoroutineContext, f: (T) -> Unit) =
  GlobalScope.launch(context) { f(await()) }
