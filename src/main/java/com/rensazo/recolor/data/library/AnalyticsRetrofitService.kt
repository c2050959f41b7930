/*
 * Retrofit API for a GET on the trending path, yielding either an AppError or a list of strings.
 */
package com.rensazo.recolor.data.library

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface AnalyticsRetrofitService {
  @GET("trending")
  fun trending(): Deferred<Either<AppError, List<String>>>
}
