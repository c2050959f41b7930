/*
 * Splits a lazily built sequence into chunks and serves one chunk per read of `next` as a
 * completed Right. The provider is kept so that `invalidate`, `copy` and `map` each build a new
 * iterator; the mapped source therefore starts from the first chunk, not the current one.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@PublishedApi
internal class SequenceDataSource<T>(
  override val context: CoroutineContext,
  private val sequenceProvider: () -> Sequence<T>,
  private val windowSize: Int) : ReusableDataSource<Nothing, T> {
  /**
   * Step equals size and partial windows are kept, so 7 items with size 3 give chunks of 3, 3 and
   * 1.
   */
  private val iterator: Iterator<List<T>> = sequenceProvider().windowed(windowSize, windowSize, true).iterator()

  override fun hasNext(): Boolean = iterator.hasNext()

  override val next: Deferred<Either<Nothing, List<T>>>
    get() {
      val value = if (iterator.hasNext()) {
        (iterator.next())
      } else {
        listOf<T>()
      }
      return CompletableDeferred<Either<Nothing, List<T>>>(Right(value))
    }

  override fun invalidate(): DataSource<Nothing, T> =
    SequenceDataSource(context, sequenceProvider, windowSize)

  override fun <R> map(f: (T) -> R): DataSource<Nothing, R> =
    SequenceDataSource(context, { sequenceProvider().map(f) }, windowSize)

  override fun copy(): ReusableDataSource<Nothing, T> {
    return SequenceDataSource(context, sequenceProvider, windowSize)
  }
}
