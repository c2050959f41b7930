/*
 * Sends a list of item meta data either through one of the repo's per-category unlock checks or,
 * when no check applies, to pair with UnexpectedError.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemMetaData
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.pair
import unnamed.ItemKind

internal class LibraryRepoImplUpdateFilter(
  private val hasSubscription: Boolean,
  private val remoteUnlockUpdateNeeded: Boolean,
  private val repo: LibraryRepoImpl,
  private val category: String,
  private val data: List<LibraryItemData<Any>>
) : (List<LibraryItemMetaData<Any, ItemKind>>) -> DeferredEither<AppError, List<LibraryItemMetaData<Any, ItemKind>>> {
  /**
   * The boolean becomes null when false, so the elvis branch runs: with hasSubscription true, the
   * result is pair(item, UnexpectedError).
   */
  override fun invoke(item: List<LibraryItemMetaData<Any, ItemKind>>): DeferredEither<AppError, List<LibraryItemMetaData<Any, ItemKind>>> {
    // Remote unlocks are only refreshed for users without a subscription.
    return (!hasSubscription && remoteUnlockUpdateNeeded)
      .takeIf { it }
      ?.let {
        // Remote config picks the check; both get the names from data (not item), false, and a
        // callback holding item and category.
        if (repo.remoteConfigRepo.config().isMoreFreeEnabled()) {
          repo.shouldSetMoreFreeFor(
            category,
            data.map { it.itemName },
            false,
            ShouldSetMoreFreeCallback(repo, item, category)
          )
        } else {
          repo.shouldEnableMoreRewardedAdsFor(
            category,
            data.map { it.itemName },
            false,
            ShouldEnableRewardedAdsCallback(repo, item, category)
          )
        }
      }
      ?: pair(item, UnexpectedError)
  }
}
