/*
 * Tracks what the user has coloured: category and item names over all time, recently and today,
 * plus the base names for a given item. Writes add categories and add or remove ColoredPicture
 * entries, each returning a Deferred Either.
 */
package com.rensazo.recolor.domain.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ColoredPicture
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface UserLibraryRepo {
  fun allTimeColoredCategories(): Deferred<Either<AppError, List<String>>>

  fun allTimeColoredItems(): Deferred<Either<AppError, List<String>>>

  fun latestColoredCategories(): Deferred<Either<AppError, List<String>>>

  fun latestColoredItems(): Deferred<Either<AppError, List<String>>>

  fun coloredItemsToday(): Deferred<Either<AppError, List<String>>>

  fun coloredBaseNamesFor(itemName: String): Deferred<Either<AppError, List<String>>>

  fun addColoredCategory(category: String): Deferred<Either<AppError, Unit>>

  /**
   * Add and remove take the whole ColoredPicture, not just a name.
   */
  fun addColoredItem(colored: ColoredPicture): Deferred<Either<AppError, Unit>>

  fun removeColoredItem(colored: ColoredPicture): Deferred<Either<AppError, Unit>>
}
