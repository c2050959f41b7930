/*
 * Holds one shared dispatcher backed by a fixed thread pool sized to the device's processor count.
 */
package com.rensazo.recolor.data.util.retrofit.calls

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newFixedThreadPoolContext

private const val CONTEXT_NAME = "retrofit"
private val cores = Runtime.getRuntime().availableProcessors()
/**
 * Built on first access to this file's top-level values, so four processors give four threads.
 */
val apiCoroutineContext: ExecutorCoroutineDispatcher = newFixedThreadPoolContext(cores, CONTEXT_NAME)
