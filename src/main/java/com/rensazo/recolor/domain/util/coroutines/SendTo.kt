package com.rensazo.recolor.domain.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Sends every item of this flow (collected on the main thread, as view events must be) to the channel
 * that [channel] holds when the item comes, in its own coroutine on [context]; while it holds none, the
 * item is dropped.
 */
fun <T> Flow<T>.sendTo(context: CoroutineContext, channel: KProperty0<SendChannel<T>?>): Job =
  onEach { item -> channel.get()?.let { target -> context.launch { target.send(item) } } }
    .launchIn(CoroutineScope(Dispatchers.Main))
