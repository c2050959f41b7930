/*
 * Bundles the API context and both library repositories that the recommendations repository reader
 * needs.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo

data class RecommendationsContext(
    val apiContext: ApiContext,
    val libraryRepo: LibraryRepo,
    val userLibraryRepo: UserLibraryRepo
)
