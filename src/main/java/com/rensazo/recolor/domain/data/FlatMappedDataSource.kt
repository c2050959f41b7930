/*
 * Wraps a source so that each loaded page is handed to an asynchronous mapping that may replace
 * the page or fail, while paging and context stay with the wrapped source.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.trans.flatMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

class FlatMappedDataSource<E, T>(
  private val source: DataSource<E, T>,
  private val mapping: (List<T>) -> Deferred<Either<E, List<T>>>
) : DataSource<E, T> {
  override fun hasNext() = source.hasNext()

  override val next: Deferred<Either<E, List<T>>>
    get() = source.next.flatMap(mapping)

  /**
   * The renewed source keeps the same mapping.
   */
  override fun invalidate(): DataSource<E, T> = FlatMappedDataSource(source.invalidate(), mapping)

  override fun <R> map(f: (T) -> R) = source.map(f)

  override val context: CoroutineContext
    get() = source.context
}
