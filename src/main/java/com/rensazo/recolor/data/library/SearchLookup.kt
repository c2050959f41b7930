/*
 * Wraps one library search with a fixed query, page key and notification flag as a function of
 * subscription status that returns the deferred search result.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson as Z60

/**
 * The notification flag is fixed at construction, so every invoke reuses it.
 */
internal class SearchLookup constructor(
    private val impl: LibraryRepoImpl,
    private val isNotificationEnabled: Boolean,
    private val query: String,
    private val pageKey: Int?
) : (Boolean) -> DeferredEither<AppError, Z60<Int, LibraryItemData<LibraryPath.Recolor>>> {
    override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, Z60<Int, LibraryItemData<LibraryPath.Recolor>>> {
        // The API key is supplied by fetchRemoteConfigFor to the searchLibrary call.
        return impl.fetchRemoteConfigFor { apiKey ->
            impl.libraryService
                .searchLibrary(apiKey, hasSubscription, isNotificationEnabled, query, pageKey)
        }
    }
}
