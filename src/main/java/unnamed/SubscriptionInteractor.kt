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

  /**
   * Whether the user is to be told of [status]: a purchase was found ([hasPurchase]) or a subscription bought
   * ([usedTrial]), and it is no longer active or ends within a day.
   */
  fun confirm(status: SubscriptionStatusResult, usedTrial: Boolean, hasPurchase: Boolean): DeferredEither<AppError, Boolean> =
    DeferredEither.right((usedTrial || hasPurchase) && status != SubscriptionStatusResult.EMPTY &&
      (!status.isActiveSubscription || status.lastDayBeforeExpiration))
}
