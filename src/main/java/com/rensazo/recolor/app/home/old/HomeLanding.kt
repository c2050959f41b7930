/*
 * Holds the old home root's navigation types and maps landing values onto them. It also provides
 * thin adapters over DeferredEither, RemoteConfig, LibraryRepo and PromotedContentRepo, so callers
 * use landing-specific names. catch and handleError turn a failing deferred into one whose failure
 * type is Nothing.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.data.library.PromotedContentRepo
import com.rensazo.recolor.data.library.isEmpty
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherInstances
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherKind
import com.rensazo.recolor.domain.util.functional.deferredeither.fix
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.recover
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.LandingOffer
import unnamed.LandingPaywall
import unnamed.LandingPromoted
import unnamed.LandingSubscription
import unnamed.LandingWelcome

// The home root's landings as the navigations that open their screens (OldHomeController), and what
// HomeNavigationInteractorImpl reads them with.

/** The offer on now, shown as promoted content. */
class OfferNav(val content: PromotedContent) : OldHomeNav()

/**
 * Carries only the message string.
 */
class MessageNav(val message: String) : OldHomeNav()

/**
 * Carries the promoted content together with its channel type.
 */
class PromotedContentNav(val content: PromotedContent, val type: ContentChannelType) : OldHomeNav()

/**
 * Carries the AppError itself.
 */
class ErrorNav(val error: AppError) : OldHomeNav()

/** An interstitial, once the app is ready. */
object ShowAdNav : OldHomeNav()

/**
 * Carries no data.
 */
object CloseNav : OldHomeNav()

/** The subscription status dialog. */
class SubscriptionStatusNav(val status: SubscriptionStatusResult) : OldHomeNav()

/** The navigation that opens [landing]'s screen; null for none. */
fun landingNavigation(landing: Any?): OldHomeNav? = when (landing) {
  is LandingWelcome -> PremiumUnlockRequest(landing.type)
  /**
   * This branch matches by equality, not by type, so only a value equal to LandingPaywall opens
   * the subscription dialog.
   */
  LandingPaywall -> ShowSubscriptionDialog
  is LandingOffer -> OfferNav(landing.content)
  is LandingPromoted -> PromotedContentNav(landing.content, landing.type)
  is LandingSubscription -> SubscriptionStatusNav(landing.status)
  else -> null
}

/** A failure answered by [f], which itself can't fail. */
fun <A, B> DeferredEitherKind<A, B>.catch(f: (A) -> DeferredEither<Nothing, B>): DeferredEither<Nothing, B> =
  DeferredEither(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    // The source is awaited on the IO dispatcher in a fresh scope. A Right is returned unchanged,
    // so only failures reach f. f's deferred is awaited inside, so the caller waits on a single
    // deferred.
    when (val result = this@catch.fix.await()) {
      is Left -> f(result.value).await()
      is Right -> result
    }
  })

/** A failure answered by the value [f] gives ([recover] under the landing's name). */
fun <A, B> DeferredEitherKind<A, B>.handleError(f: (A) -> B): DeferredEither<Nothing, B> = recover(f)

/**
 * Wraps the value as an already-successful deferred that cannot fail.
 */
fun <B> DeferredEither.Companion.just(value: B): DeferredEither<Nothing, B> = right(value)

/**
 * The DeferredEither instances with AppError fixed as the failure type.
 */
fun DeferredEither.Companion.instances(): DeferredEitherInstances<AppError> = invoke()

/**
 * Returns the config object directly, without a deferred.
 */
fun RemoteConfigRepo.getRemoteConfig(): RemoteConfig = config()

/** The tag of the offer on now. */
val RemoteConfig.offerTag: String get() = activeOfferTag

/** The paywall's PaywallStatus value. */
val RemoteConfig.status: Int get() = paywallStatus

/** Whether the library lists any category. */
fun LibraryRepo.hasLibraryItems(): DeferredEither<AppError, Boolean> = isEmpty().map { !it }

/** Whether the offer [offerTag]'s popup is to be shown (not dismissed within the last day). */
fun PromotedContentRepo.offerContent(offerTag: String) = showOfferPopup(offerTag)

/**
 * Passes the repo's result through unchanged.
 */
fun PromotedContentRepo.permanentContent() = getPermanentContent()

/**
 * Passes the repo's result through unchanged.
 */
fun PromotedContentRepo.promotedContent() = getPromotedContent()

/** Whether a popup was shown within the last ten minutes. */
fun PromotedContentRepo.promotedDismissed() = shouldThrottlePopup()

/**
 * Call this after a popup is shown, so that promotedDismissed counts it toward the throttle.
 */
fun PromotedContentRepo.markShown() = setPopupThrottleTimestamp()
