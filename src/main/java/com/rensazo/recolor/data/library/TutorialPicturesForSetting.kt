/*
 * Gets an API key through fetchRemoteConfigFor and requests tutorial pictures with it.
 */
package com.rensazo.recolor.data.library

internal fun LibraryRepoImpl.tutorialPicturesForSetting(
    hasSubscription: Boolean,
    isNotificationEnabled: Boolean
) = fetchRemoteConfigFor { apiKey ->
    tutorialPicturesForApiKey(apiKey, hasSubscription, isNotificationEnabled)
}
