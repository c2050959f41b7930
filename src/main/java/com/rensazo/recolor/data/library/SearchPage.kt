package com.rensazo.recolor.data.library

import unnamed.DelegatingMonadError

/**
 * Reads the notification setting first, then runs the search with it under the subscription
 * status; a failed setting read falls back to SearchRecoverable (enabled).
 */
internal suspend fun LibraryRepoImpl.searchPage(
    bj: DelegatingMonadError,
    query: String,
    pageKey: Int?
) = with(bj) {
    settingsRepo
        .notifications
        .catchError(SearchRecoverable)
        .bindAgain()
        .let { isNotificationEnabled ->
            withSubscriptionStatus(
                SearchLookup(this@searchPage, isNotificationEnabled, query, pageKey)
            )
        }
}
