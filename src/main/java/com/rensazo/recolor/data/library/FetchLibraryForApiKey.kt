/*
 * Callback that turns an API key string into a library image request. It forwards the captured
 * subscription and notification flags, and joins the item names into one comma-separated string.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryItemName
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class FetchLibraryForApiKey(
  private val repo: LibraryRepoImpl,
  private val hasSubscription: Boolean,
  private val isNotificationEnabled: Boolean,
  private val names: List<LibraryItemName>
) : Function1<String, DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>>> {
  /**
   * The names are joined inside invoke, so the captured list is read again on every call.
   */
  override fun invoke(apiKey: String): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> =
    repo.libraryService.getImages(apiKey, hasSubscription, isNotificationEnabled, names.asCommaSeparatedString())
}
