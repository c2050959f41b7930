/*
 * Callback that takes the subscription flag and fetches the library through the repository's
 * remote config step. That step hands a string to a FetchLibraryForApiKey carrying the flag, the
 * notification setting and the names.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class FetchLibraryForSubscription(
  private val repo: LibraryRepoImpl,
  private val isNotificationEnabled: Boolean,
  private val names: List<LibraryItemName>
) : Function1<Boolean, DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>> {
  /**
   * A new FetchLibraryForApiKey is built on each call, so the hasSubscription value passed in now
   * is the one that gets captured.
   */
  override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> =
    repo.fetchRemoteConfigFor(FetchLibraryForApiKey(repo, hasSubscription, isNotificationEnabled, names))
}
