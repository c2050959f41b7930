/*
 * Defines a reader that builds the recommendations repository from a RecommendationsContext,
 * creating the Retrofit service from the context's recommendations API.
 */
@file:JvmName("RecommendationsRepoImplKt")

package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.library.RecommendationsRepo
import com.rensazo.recolor.domain.util.functional.reader.reading

val recommendationsRepo = reading { c: RecommendationsContext ->
    RecommendationsRepoImpl(
        c.libraryRepo,
        c.userLibraryRepo,
        c.apiContext.recommendationsApi.create(RecommendationsRetrofitService::class.java)
    ) as RecommendationsRepo
}
