/*
 * Fetches the library notification list from the Retrofit service. The request is made through
 * RemoteConfigRepo.withApiKey, which supplies the API key the service call needs.
 */
package com.rensazo.recolor.data.notifications

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.notifications.LibraryNotificationsRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.withApiKey
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

internal class LibraryNotificationsRepoImpl(
    private val libraryNotificationsService: LibraryNotificationsRetrofitService,
    private val remoteConfigRepo: RemoteConfigRepo
) : LibraryNotificationsRepo {

    override fun notifications(): DeferredEither<AppError, List<LibraryNotification>> =
        remoteConfigRepo.withApiKey {
            // `it` is the API key that withApiKey passes in; the service result is returned as
            // this repo's DeferredEither.
            libraryNotificationsService.notifications(it)
        }
}
