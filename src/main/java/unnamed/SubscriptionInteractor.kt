package unnamed

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * The state of the user's subscription as the back end reports it
 * (data/subscriptions createSubscriptionInteractor).
 */
interface SubscriptionInteractor {
  /** EMPTY when the store holds no purchase. */
  fun fetchStatus(): DeferredEither<AppError, SubscriptionStatusResult>
}
