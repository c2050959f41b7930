/*
 * Decides, once subscription status is known, whether a loaded category needs its unlock state
 * refreshed. With no subscription and an update requested, it reads a remote config flag to choose
 * between the non-free and the subscription unlock path. Each path takes the loaded item names and
 * a per-count unlocker. Otherwise the loaded pair is returned unchanged.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.LibraryItem

internal class RemoteUnlockUpdate(
  private val remoteUnlockUpdateNeeded: Boolean,
  private val thisRun: LibraryRepoImpl,
  private val name: String,
  private val source: Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>
) : Function1<Boolean, DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>>> {
  override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, Pair<Int, List<LibraryItemMetaData<LibraryPath, LibraryItem>>>> =
    if (!hasSubscription && remoteUnlockUpdateNeeded) {
      if (thisRun.remoteConfigRepo.config.isUnlockUpdateEnabled) {
        // the flag parameter keeps its default value
        thisRun.updateNonFreeUnlocks(
          name,
          source.second.map { it.item.itemName }
        ) { UnlockNonFreeItemsByCount(source, thisRun, name)(it) }
      } else {
        thisRun.updateSubscriptionUnlocks(
          name,
          source.second.map { it.item.itemName }
        ) { UnlockSubscriptionItemsByCount(source, thisRun, name)(it) }
      }
    } else {
      val unchanged = source
      DeferredEither.pure(unchanged)
    }
}
