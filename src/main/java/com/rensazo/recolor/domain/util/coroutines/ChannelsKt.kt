/*
 * Runs channel operations as their own coroutines in a given context and returns the Job, so
 * callers can cancel or join them.
 */
@file:JvmName("ChannelsKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach

/**
 * consumeEach cancels the channel when it finishes, so cancelling the returned Job also cancels
 * the channel.
 */
fun <E> ReceiveChannel<E>.consumeEach(context: CoroutineContext, block: (E) -> Unit): Job {
    return context.launch { consumeEach { block(it) } }
}

/**
 * The caller returns at once, and if the buffer is full the send waits inside the new coroutine.
 */
fun <E> SendChannel<E>.send(context: CoroutineContext, item: E): Job {
  return context.launch { send(item) }
}
