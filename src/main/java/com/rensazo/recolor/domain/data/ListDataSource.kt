/*
 * Serves a fixed list of pages, one per read of `next`, each wrapped in an already-completed
 * Deferred holding Right, so callers never suspend and never get an error. `map` rebuilds every
 * page but keeps the current index, while `invalidate` starts over at page zero.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers.Unconfined

@PublishedApi
internal class ListDataSource<T> private constructor(private val lists: List<List<T>>, private var index: Int) : DataSource<Nothing, T> {
  override fun hasNext(): Boolean = index < lists.size

  override val context: CoroutineContext = Unconfined

  override val next: Deferred<Either<Nothing, List<T>>>
    get() {
      // Each read moves the index forward; once past the last page it returns an empty list
      // instead of failing.
      val value = if (hasNext()) lists[index++] else listOf<T>()
      return CompletableDeferred(Right(value))
    }

  override fun invalidate(): DataSource<Nothing, T> = ListDataSource(lists)

  override fun <R> map(f: (T) -> R): DataSource<Nothing, R> {
    val mapped = mutableListOf<List<R>>()
    lists.forEach { list ->
      val l = mutableListOf<R>()
      list.forEach { l.add(f(it)) }
      mapped.add(l)
    }
    return ListDataSource(mapped, index)
  }

  constructor(lists: List<List<T>>) : this(lists, 0)
}
