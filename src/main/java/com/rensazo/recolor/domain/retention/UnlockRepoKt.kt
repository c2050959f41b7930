/*
 * Extension helpers that fill the unlocked flag of library items from an UnlockRepo. Each result
 * item is built with copy(unlocked = ...).
 */
@file:JvmName("UnlockRepoKt")

package com.rensazo.recolor.domain.retention

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedLibraryItem
import com.rensazo.recolor.domain.model.LibraryItem
import com.rensazo.recolor.domain.util.coroutines.map as mapDeferred
import com.rensazo.recolor.domain.util.coroutines.parallelMap
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.collapseRight
import com.rensazo.recolor.domain.util.functional.trans.map

import kotlinx.coroutines.Deferred

/**
 * Awaits each item's withUnlock inside parallelMap. collapseRight then turns the resulting list of
 * Eithers into one Either that holds the whole item list.
 */
fun List<LibraryItem>.withUnlocks(unlockRepo: UnlockRepo): Deferred<Either<AppError, List<LibraryItem>>> {
  return parallelMap { it.withUnlock(unlockRepo).await() }.mapDeferred { it.collapseRight() }
}

/**
 * Only the boolean on the right side of the isUnlocked result is mapped, becoming the unlocked
 * value of the copied item.
 */
fun LibraryItem.withUnlock(unlockRepo: UnlockRepo): Deferred<Either<AppError, LibraryItem>> =
  unlockRepo.isUnlocked(this)
      .map { copy(unlocked = it) }

/**
 * Does the same as the LibraryItem version, using the DetailedLibraryItem overload of isUnlocked.
 */
fun DetailedLibraryItem.withUnlock(unlockRepo: UnlockRepo): Deferred<Either<AppError, DetailedLibraryItem>> =
  unlockRepo.isUnlocked(this)
      .map { copy(unlocked = it) }
