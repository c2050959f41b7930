/*
 * Bridges flows into coroutines: the collection either runs in a given context or scope, or starts
 * on Dispatchers.Main and sends each item on into the context.
 */
@file:JvmName("FlowsKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.Dispatchers

/**
 * Items are handled one by one in order, because each block call suspends the collector.
 */
fun <T> Flow<T>.consumeEachSuspending(context: CoroutineContext, block: suspend (T) -> Unit): Job =
  context.launch { onEach { block(it) }.collect() }

/**
 * Each item gets its own coroutine, so block calls can overlap and finish out of order.
 */
fun <T> Flow<T>.consumeOnEach(context: CoroutineContext, block: (T) -> Unit): Job =
  onEach { context.launch { block(it) } }
    .launchIn(CoroutineScope(Dispatchers.Main))

/**
 * Runs block for each item in [scope] (the scope's context), as the context form does; cancelling the scope
 * stops the collection.
 */
fun <T> Flow<T>.consumeOnEach(scope: CoroutineScope, block: (T) -> Unit): Job =
  onEach { block(it) }.launchIn(scope)

/**
 * The name resolves to the member, which returns false instead of suspending when the value can't
 * be taken.
 */
fun <T> MutableSharedFlow<T>.tryEmit(value: T): Boolean =
  tryEmit(value = value)

/**
 * Each emit runs in its own coroutine, so a slow subscriber never holds up the source flow.
 */
fun <T> Flow<T>.emitTo(context: CoroutineContext, flow: MutableSharedFlow<T>): Job =
  onEach { context.launch { flow.emit(it) } }.launchIn(CoroutineScope(Dispatchers.Main))
