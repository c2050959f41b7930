/*
 * Requests tutorial pictures from libraryService using the API key, the subscription flag and the
 * notification flag.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryItemData
import com.rensazo.recolor.domain.model.LibraryPath
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Not suspending: it returns the service's deferred result unawaited, so the caller decides when
 * to await it.
 */
internal fun LibraryRepoImpl.tutorialPicturesForApiKey(
    apiKey: String,
    hasSubscription: Boolean,
    isNotificationEnabled: Boolean
): DeferredEither<AppError, List<LibraryItemData<LibraryPath.Recolor>>> =
    libraryService
                    .tutorialPictures(apiKey, hasSubscription, isNotificationEnabled)
