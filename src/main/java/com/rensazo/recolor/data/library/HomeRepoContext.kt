/*
 * Holds four repository interfaces and an ApiContext together as one value whose references cannot
 * be reassigned.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.domain.gallery.ColoredPicturesRepo
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.library.RecommendationsRepo
import com.rensazo.recolor.domain.library.UserLibraryRepo

/**
 * As a data class, equals, hashCode, toString and copy are generated over all five properties;
 * since each is a val, a variant needs copy.
 */
data class HomeRepoContext(
    val recommendationsRepo: RecommendationsRepo,
    val coloredPicturesRepo: ColoredPicturesRepo,
    val libraryRepo: LibraryRepo,
    val userLibraryRepo: UserLibraryRepo,
    val apiContext: ApiContext
)
