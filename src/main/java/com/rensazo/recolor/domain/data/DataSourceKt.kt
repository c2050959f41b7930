/*
 * Drains a DataSource page by page, handing every item to a suspending block in the order it
 * arrives.
 */
@file:JvmName("DataSourceKt")

package com.rensazo.recolor.domain.data

import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

// Consumes every page, stopping at the first failed one
suspend fun <E, T> DataSource<E, T>.forEach(block: suspend (T) -> Unit): Either<E, Unit> {
  while (hasNext()) {
    val either = next.await()
    when (either) {
      is Right -> either.value.forEach { block(it) }
      is Left -> return either
    }
  }

  // Reached only when hasNext() turns false without a failed page, so an empty source gives Right
  // at once.
  return Right(Unit)
}
