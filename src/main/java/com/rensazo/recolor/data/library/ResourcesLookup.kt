package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemResourcesData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Function object mapping the subscription flag to a resources request for one fixed name.
 */
internal class ResourcesLookup(
    private val impl: LibraryRepoImpl,
    private val name: String
) : (Boolean) -> DeferredEither<AppError, LibraryItemResourcesData<LibraryPath.Recolor>> {
    override fun invoke(hasSubscription: Boolean): DeferredEither<AppError, LibraryItemResourcesData<LibraryPath.Recolor>> {
        return impl.fetchRemoteConfigFor { apiKey ->
            DeferredEither<AppError, LibraryItemResourcesData<LibraryPath.Recolor>> {
                // Read inside the block, so the setting is fetched each time the deferred runs rather
                // than when invoke is called; a read error counts as enabled.
                val isNotificationEnabled = impl.settingsRepo
                    .notificationEnabled()
                    .catchError { true }
                    .again()
                impl.libraryService
                    .imageResources(apiKey, hasSubscription, isNotificationEnabled, name)
            }
        }
    }
}
