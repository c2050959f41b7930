/*
 * Loads the category list for one api key by passing the subscription and notification flags given
 * at construction straight to repo.libraryService.categories, so each instance serves one
 * combination of flags.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class CategoriesForApiKey(
        private val repo: LibraryRepoImpl,
        private val hasSubscription: Boolean,
        private val isNotificationEnabled: Boolean
    ) : (String) -> DeferredEither<AppError, List<Category>> {
    override fun invoke(apiKey: String): DeferredEither<AppError, List<Category>> =
        repo.libraryService.categories(apiKey, hasSubscription, isNotificationEnabled)
}
