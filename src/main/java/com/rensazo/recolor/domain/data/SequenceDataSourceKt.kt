package com.rensazo.recolor.domain.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers.Unconfined

/**
 * Builds a reusable source that splits the provided sequence into windowSize pages, on Unconfined
 * unless another context is given.
 */
fun <T> sourceOf(context: CoroutineContext = Unconfined, windowSize: Int, sequenceProvider: () -> Sequence<T>): ReusableDataSource<Nothing, T> =
  SequenceDataSource(context, sequenceProvider, windowSize)
