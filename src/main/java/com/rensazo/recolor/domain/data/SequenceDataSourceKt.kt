package com.rensazo.recolor.domain.data

import kotlin.coroutines.experimental.CoroutineContext
import kotlinx.coroutines.experimental.Unconfined

/**
 * windowSize must be positive, since windowed rejects zero or negative sizes.
 */
fun <T> sourceOf(context: CoroutineContext = Unconfined, windowSize: Int, sequenceProvider: () -> Sequence<T>): ReusableDataSource<Nothing, T> =
  SequenceDataSource(context, sequenceProvider, windowSize)
