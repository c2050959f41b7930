package com.rensazo.recolor.data.util.retrofit.calls

import kotlinx.coroutines.experimental.ThreadPoolDispatcher
import kotlinx.coroutines.experimental.newFixedThreadPoolContext

private const val CONTEXT_NAME = "retrofit"
private val cores = Runtime.getRuntime().availableProcessors()
/**
 * One thread per available core; this pool is shared by every caller importing
 * apiCoroutineContext.
 */
val apiCoroutineContext: ThreadPoolDispatcher = newFixedThreadPoolContext(cores, CONTEXT_NAME)
