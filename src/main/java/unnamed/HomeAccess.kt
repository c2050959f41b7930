package unnamed

import com.rensazo.recolor.app.home.HomeContext
import com.rensazo.recolor.data.preferences.StartupSubscriptionShown
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map

/**
 * The paywall check of the tab roots (moderator/Checks.kt checkPaywall): once the app is ready, the
 * welcome subscription is offered to a user with no subscription whose trial is unused, once (StartupSubscriptionShown):
 * it is the startup offer, not a screen that comes back over every tab root and the sign-in options.
 */
fun HomeContext.getHasAccess(isReady: Boolean): (Boolean) -> DeferredEither<Any, Boolean> = { hasUsedTrial ->
  if (!isReady || hasUsedTrial || defaultPrefs[StartupSubscriptionShown]) DeferredEither.right(false)
  else inAppBillingRepo.hasAnySubscription().map { !it }.also { defaultPrefs[StartupSubscriptionShown] = true }
}
