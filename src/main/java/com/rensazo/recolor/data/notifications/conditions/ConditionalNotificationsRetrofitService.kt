/*
 * Declares the HTTP endpoint that Retrofit implements to fetch conditional notifications.
 */
package com.rensazo.recolor.data.notifications.conditions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ConditionalNotification
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred
import retrofit2.http.GET

interface ConditionalNotificationsRetrofitService {
  /**
   * The path carries fixed query filters, so every call asks for the same non-image, mobile list.
   */
  @GET("notification?filterBy=non-image&mobile=true")
  fun notifications(): Deferred<Either<AppError, List<ConditionalNotification>>>
}
