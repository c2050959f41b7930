/*
 * Declares a covariant, paged source in which each page read from next yields an error or a list,
 * and hasNext says whether more remain.
 */
package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred

interface DataSource<out E, out T> {
  val next: Deferred<Either<E, List<T>>>
  fun hasNext(): Boolean

  fun invalidate(): DataSource<E, T>

  fun <R> map(f: (T) -> R): DataSource<E, R>

  val context: CoroutineContext
}
