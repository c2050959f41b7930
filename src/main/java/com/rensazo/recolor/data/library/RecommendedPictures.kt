/*
 * Builds the deferred request for recommended pictures for an image name and page: it reads the
 * notification setting first, then nests the subscription-status and remote-config API key lookups
 * around the library service call.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.DelegatingMonadError
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson as Z60

suspend fun DelegatingMonadError.recommendedPictures(
    impl: LibraryRepoImpl,
    imageName: String,
    pageKey: Int?
): DeferredEither<AppError, Z60<Int, LibraryItemData<LibraryPath.Recolor>>> {
    // Any error while reading the setting counts as "enabled"
    val isNotificationEnabled = impl.settingsRepo.notificationEnabled()
        .catchError { true }
        .again()

    // The setting is read once per call here and captured, unlike ResourcesLookup, which rereads
    // it whenever its deferred runs.
    return impl.withSubscriptionStatus { hasSubscription ->
        impl.fetchRemoteConfigFor { apiKey ->
            impl.libraryService.recommendedPictures(
                apiKey,
                hasSubscription,
                isNotificationEnabled,
                imageName,
                pageKey
            )
        }
    }
}
