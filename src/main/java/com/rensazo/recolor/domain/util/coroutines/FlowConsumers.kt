package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Runs [block] for each value of [flow] on [context], as Flow.consumeOnEach does.
 */
fun <T> consumeOnEach(flow: Flow<T>, context: CoroutineContext, block: (T) -> Unit): Job =
  flow.consumeOnEach(context, block)
