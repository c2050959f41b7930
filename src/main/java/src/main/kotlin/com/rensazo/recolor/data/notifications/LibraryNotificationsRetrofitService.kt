/*
 * Fetches library notifications in one unpaged GET and authenticates with an api_key header rather
 * than an Authorization token.
 */
package com.rensazo.recolor.data.notifications

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.LibraryNotification
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Header
import retrofit2.http.GET

interface LibraryNotificationsRetrofitService {
  @GET("v1/notification")
  fun notifications(@Header("api_key") apiKey: String): DeferredEither<AppError, List<LibraryNotification>>
}
