package com.rensazo.recolor.domain.util.coroutines

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/** Blocks the calling (worker) thread until the Deferred completes; for jobs that run synchronously. */
fun <T> Deferred<T>.awaitBlocking(): T = runBlocking { await() }
