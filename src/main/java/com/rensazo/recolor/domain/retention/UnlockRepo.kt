/*
 * Gives asynchronous unlock state for library content: whole items, palettes and effects per item
 * name, and the ids of unlocked daily pictures. Every call returns a Deferred Either with an
 * AppError on failure.
 */
package com.rensazo.recolor.domain.retention

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

interface UnlockRepo {
  /**
   * isUnlocked is overloaded for LibraryItem and DetailedLibraryItem, and the withUnlock helpers
   * in UnlockRepoKt call both versions.
   */
  fun isUnlocked(item: LibraryItem): Deferred<Either<AppError, Boolean>>

  fun isUnlocked(item: DetailedLibraryItem): Deferred<Either<AppError, Boolean>>

  fun unlockedDailyPictureIds(): Deferred<Either<AppError, List<String>>>

  fun unlock(itemName: String, isFreeNew: Boolean): Deferred<Either<AppError, Unit>>

  fun unlockPalettes(itemName: String): Deferred<Either<AppError, Unit>>

  fun arePalettesUnlocked(itemName: String): Deferred<Either<AppError, Boolean>>

  fun unlockEffects(itemName: String): Deferred<Either<AppError, Unit>>

  fun areEffectsUnlocked(itemName: String): Deferred<Either<AppError, Boolean>>
}
