/*
 * Emits a counted, paced sequence of numbers on a channel that lives in the caller's scope.
 */
@file:JvmName("IntervalKt")

package com.rensazo.recolor.domain.util.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.channels.produce

/**
 * The range includes both ends, and if from is greater than to the channel closes at once. With
 * CONFLATED, a slow reader only sees the newest number.
 */
fun interval(
  scope: CoroutineScope,
  from: Int = 0,
  to: Int = Int.MAX_VALUE,
  intervalMillis: Long
): ReceiveChannel<Int> = scope.produce(capacity = Channel.CONFLATED) {
  // Nothing is produced once the producer is no longer active
  if (!isActive) return@produce
  (from..to).forEach {
    send(it)
    // The delay also runs after the last value, so with from=0, to=2 the channel closes about
    // three intervals after it opens.
    delay(intervalMillis)
  }
}
