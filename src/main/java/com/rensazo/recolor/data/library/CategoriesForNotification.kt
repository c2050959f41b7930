/*
 * Bridges a subscription flag to an api-key lookup: when invoked with hasSubscription, it wraps
 * that flag and the stored notification flag in a CategoriesForApiKey and returns whatever
 * repo.fetchRemoteConfigFor produces for it.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class CategoriesForNotification(
    private val repo: LibraryRepoImpl,
    private val isNotificationEnabled: Boolean
) : (Boolean) -> DeferredEither<AppError, List<Category>> {
  override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, List<Category>> = repo
      .fetchRemoteConfigFor(
          CategoriesForApiKey(
              repo,
              hasSubscription,
              isNotificationEnabled
          )
      )
}
