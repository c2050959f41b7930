/*
 * Shared singleton source with no pages, where hasNext is false and invalidate and map return the
 * same object, while next still completes with an empty list.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Unconfined

@PublishedApi
internal object EmptyDataSource : DataSource<Nothing, Nothing> {
  // Read by a refresh that doesn't ask hasNext() first (DataSourceState): the empty page
  override val next: Deferred<Either<Nothing, List<Nothing>>>
    get() = CompletableDeferred(Right(emptyList()))

  override fun hasNext() = false

  override fun invalidate(): DataSource<Nothing, Nothing> = this

  /**
   * Returning this type-checks because the source is covariant, and f is never called since there
   * are no elements to map.
   */
  override fun <R> map(f: (Nothing) -> R): DataSource<Nothing, R> = this

  override val context: CoroutineContext = Unconfined
}
