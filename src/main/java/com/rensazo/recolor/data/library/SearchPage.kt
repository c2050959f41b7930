package com.rensazo.recolor.data.library

import unnamed.DelegatingMonadError

/**
 * Reads the subscription status first, then runs the search with it; a failed status read falls
 * back to searchErrorFallback.
 */
internal suspend fun LibraryRepoImpl.searchPage(
    bj: DelegatingMonadError,
    query: String,
    pageKey: Int?
) = with(bj) {
    settingsRepo
        .hasSubscription()
        .catchError(searchErrorFallback)
        .bindAgain()
        .let { hasSubscription ->
            withSubscriptionStatus {
                searchWithStatus(hasSubscription, query, pageKey)
            }
        }
}
