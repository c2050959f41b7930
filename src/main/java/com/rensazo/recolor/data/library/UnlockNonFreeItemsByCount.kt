/*
 * Count-driven step of the non-free unlock update. Given how many items to unlock, it rebuilds the
 * loaded pair with unlockNonFreeItemsFor applied to the list and keeps the first element.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.LibraryItem

internal class UnlockNonFreeItemsByCount(
  private val source: Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>,
  private val thisRun: LibraryRepoImpl,
  private val name: String
) : Function1<Int, DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>>> {
  override fun invoke(count: Int): DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>> =
    if (count > 0) {
      val unlocked = source.first to thisRun.unlockNonFreeItemsFor(source.second, name, count)
      DeferredEither.pure(unlocked)
    } else {
      val unchanged = source
      DeferredEither.pure(unchanged)
    }
}
