package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Each call sends a JSON request to validateSubscription and yields either an AppError or a
 * SubscriptionStatusResult.
 */
interface SubscriptionApi {
    @EV("Content-Type: application/json")
    @fs0("validateSubscription")
    fun validateSubscription(@Wd body: SubscriptionValidationBody): DeferredEither<AppError, SubscriptionStatusResult>
}
