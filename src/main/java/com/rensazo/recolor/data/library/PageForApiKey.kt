/*
 * Performs the page request once an api key is known, combining it with the subscription flag,
 * notification flag and optional page key stored at construction. It is built by
 * PageForNotification and run through repo.fetchRemoteConfigFor.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson as Page

internal class PageForApiKey(
        private val url: String?,
        private val repo: LibraryRepoImpl,
        private val hasSubscription: Boolean,
        private val isNotificationEnabled: Boolean,
        private val pageKey: Int?,
        private val name: String
    ) : (String) -> DeferredEither<AppError, Page<Int, LibraryItemData<LibraryPath.Recolor>>> {
    override fun invoke(apiKey: String): DeferredEither<AppError, Page<Int, LibraryItemData<LibraryPath.Recolor>>> {
        // Fetch by url when one is given, otherwise by category name
        return url?.let {
            // A non-null url selects categoryContent and name is ignored. A null url selects
            // nonCategoryContent, keyed by name. pageKey may be null in both calls.
            repo.libraryService.categoryContent(apiKey, hasSubscription, isNotificationEnabled, it, pageKey)
        } ?: repo.libraryService.nonCategoryContent(
            apiKey,
            hasSubscription,
            isNotificationEnabled,
            name,
            pageKey
        )
    }
}
