/*
 * The batch is awaited first. A Left is returned unchanged and the picture source is never
 * awaited, so picture errors only show up when the batch succeeded.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.Batch
import unnamed.Either

// Puts the deferred pictures in front of the batch data, dropping duplicates, and keeps the batch cursor.
internal suspend fun DeferredEither<AppError, Batch<LibraryItemData<LibraryPath.Recolor>>>.prependDistinctFlatMap(
  deferredData: DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>
): Either<AppError, Batch<LibraryItemData<LibraryPath.Recolor>>> =
  when (val result = await()) {
    is Either.Left -> result as Either<AppError, Batch<LibraryItemData<LibraryPath.Recolor>>>
    is Either.Right -> {
      // distinct keeps the first occurrence, so shared items stay at the picture's position;
      // pictures [A,B] with data [B,C] give [A,B,C].
      val (cursor, data) = result.value
      DeferredEither {
        // A Left here replaces the whole result, dropping the batch that did load.
        when (val pictures = deferredData.await()) {
          is Either.Left -> pictures
          is Either.Right -> Either.Right((pictures.value + data).distinct())
        }
      }.map { Batch(cursor, it) }.await()
    }
  }
