/*
 * Retrofit interface that POSTs a SubscriptionValidationBody as JSON to the relative path
 * validateSubscription, with the result typed as a DeferredEither of AppError or
 * SubscriptionStatusResult.
 */
package unnamed

import com.rensazo.recolor.domain.model.AppError
import unnamed.SubscriptionValidationBody
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface SubscriptionApi {
    @Headers("Content-Type: application/json")
    @POST("validateSubscription")
    fun validateSubscription(@Body body: SubscriptionValidationBody): DeferredEither<AppError, SubscriptionStatusResult>
}
