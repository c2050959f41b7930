/*
 * Recovers from any AppError by ignoring it and loading the named pictures straight from the
 * library service instead.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class AllWithMetaErrorFallback(
  private val repo: LibraryRepoImpl,
  private val isNotificationEnabled: Boolean,
  private val names: List<LibraryItemName>
) : (AppError) -> DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> {
  /**
   * Runs in the repo's scope: it gets the subscription status, then the key from
   * fetchRemoteConfigFor, and passes both to getImages with the notification flag and the names
   * joined into one comma-separated string.
   */
  override fun invoke(it: AppError): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> =
    with(repo) { withSubscriptionStatus { isSubscribed ->
      fetchRemoteConfigFor { apiKey ->
        libraryService.getImages(apiKey, isSubscribed, isNotificationEnabled, names.asCommaSeparatedString())
      }
    } }
}
