/*
 * Asks the server to validate a subscription. The SubscriptionValidationBody is posted as JSON to
 * validateSubscription with no Authorization header, and the reply decodes into a
 * SubscriptionStatusResult.
 */
package com.rensazo.recolor.data.subscriptions

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import unnamed.SubscriptionValidationBody
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SubscriptionStatusRetrofitService {
  @Headers("Content-Type: application/json")
  @POST("validateSubscription")
  fun getSubscriptionStatus(
    @Body body: SubscriptionValidationBody
  ): DeferredEither<AppError, SubscriptionStatusResult>
}
