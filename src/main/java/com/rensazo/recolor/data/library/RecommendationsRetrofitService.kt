/*
 * Declares a Retrofit GET endpoint that returns recommended strings for colored entries passed as
 * one path segment.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Path

interface RecommendationsRetrofitService {
    @GET("recommendations/{colored}")
    fun recommendations(@Path("colored") colored: String): Deferred<Either<AppError, List<String>>>
}
