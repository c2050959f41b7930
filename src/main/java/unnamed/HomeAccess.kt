package unnamed

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map

/**
 * The paywall check of the tab roots (moderator/Checks.kt checkPaywall): once the app is ready, the
 * welcome subscription is offered to a user with no subscription whose trial is unused.
 */
fun HomeContext.getHasAccess(isReady: Boolean): (Boolean) -> DeferredEither<Any, Boolean> = { hasUsedTrial ->
  if (!isReady || hasUsedTrial) DeferredEither.right(false) else inAppBillingRepo.hasAnySubscription().map { !it }
}
