/*
 * Turns a source whose pages hold iterables into a source of single items by flattening each page
 * into one list, while errors pass through and hasNext, invalidate and context come from the
 * wrapped source.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.coroutines.map
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

@PublishedApi
internal class FlatDataSource<E, T>(source: DataSource<E, Iterable<T>>) : DataSource<E, T> {
  private val source = source.unsafeCast<E, Iterable<T>>()

  override fun hasNext() = source.hasNext()

  override val next
    get() = source.next.map(context) {
      when (it) {
        is Left -> it
        is Right -> Right(it.value.flatten())
      }
    }

  override fun invalidate(): DataSource<E, T> = FlatDataSource(source.invalidate())

  /**
   * Applies f inside each iterable before flattening, so the result is still a FlatDataSource.
   */
  override fun <R> map(f: (T) -> R): DataSource<E, R> = FlatDataSource(source.map { it.map(f) })

  override val context = source.context
}
