/*
 * Middle step of page loading: it receives the subscription flag and wraps it in a PageForApiKey,
 * together with the url, notification flag, page key and name captured here, and
 * repo.fetchRemoteConfigFor then runs that step.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson as Page

internal class PageForNotification(
        private val url: String?,
        private val repo: LibraryRepoImpl,
        private val isNotificationEnabled: Boolean,
        private val pageKey: Int?,
        private val name: String
    ) : (Boolean) -> DeferredEither<AppError, Page<Int, LibraryItemData<LibraryPath.Recolor>>> {
    override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, Page<Int, LibraryItemData<LibraryPath.Recolor>>> {
        // No request is made here; the deferred result is whatever fetchRemoteConfigFor produces
        // for the api-key step.
        return repo.fetchRemoteConfigFor(
            PageForApiKey(
                url,
                repo,
                hasSubscription,
                isNotificationEnabled,
                pageKey,
                name
            )
        )
    }
}
