/*
 * Error handler that restarts the library fetch. It asks the repository for subscription status
 * and passes the result on to FetchLibraryForSubscription.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class FetchLibraryOnError(
  private val repo: LibraryRepoImpl,
  private val isNotificationEnabled: Boolean,
  private val names: List<LibraryItemName>
) : Function1<AppError, DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>> {
  /**
   * The incoming error does not affect the result; any AppError leads to the same refetch path.
   */
  override fun invoke(error: AppError): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> =
    repo.withSubscriptionStatus(FetchLibraryForSubscription(repo, isNotificationEnabled, names))
}
