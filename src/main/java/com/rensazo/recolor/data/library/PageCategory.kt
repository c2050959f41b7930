/*
 * Fetches one page of Recolor items for a category or a named list. The notification setting is
 * read first and bound inside scope, with IgnoreAppErrorForPage given to catchError. The call then
 * flows through withSubscriptionStatus into PageForNotification, then PageForApiKey, and finally
 * the library service.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.EffectScope
import unnamed.catchError
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson as Page

internal suspend fun LibraryRepoImpl.pageCategory(
    scope: EffectScope,
    url: String?,
    pageKey: Int?,
    name: String
): DeferredEither<AppError, Page<Int, LibraryItemData<LibraryPath.Recolor>>> {
  val isNotificationEnabled: Boolean =
      scope.bind(scope.catchError(settingsRepo.isNotificationEnabled(), IgnoreAppErrorForPage))
  return withSubscriptionStatus(PageForNotification(url, this, isNotificationEnabled, pageKey, name))
}
