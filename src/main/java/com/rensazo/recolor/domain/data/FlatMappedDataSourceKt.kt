/*
 * Wraps this source in a FlatMappedDataSource so that f is applied to every page it fetches.
 */
@file:JvmName("FlatMappedDataSourceKt")

package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

fun <E, T> DataSource<E, T>.flatMap(
  f: (List<T>) -> Deferred<Either<E, List<T>>>
): DataSource<E, T> = FlatMappedDataSource(this, f)
