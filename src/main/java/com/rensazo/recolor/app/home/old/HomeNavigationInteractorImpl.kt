/*
 * Decides which landing screen, if any, the old home screen opens on, and whether a paywall should
 * be shown. Each answer is built inside a DeferredEither block that binds lookups from billing,
 * GDPR, library, promoted content, retention and remote config, then walks an ordered when where
 * the first true branch wins. The billing helpers turn their errors into false or
 * GooglePlayPurchase.EMPTY, so those lookups never abort a block. pendingNavigation runs
 * landingPage only after consent is found stored.
 */
package com.rensazo.recolor.app.home.old

import com.rensazo.recolor.app.home.premium.WelcomeSubscription
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.remoteconfig.PaywallStatus
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.getLastPurchase
import com.rensazo.recolor.domain.subscriptions.hasActiveOffer
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.gdpr.GdprRepo
import unnamed.HomeNavigationInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LandingNone
import unnamed.LandingOffer
import unnamed.LandingPaywall
import unnamed.LandingPromoted
import unnamed.LandingSubscription
import unnamed.LandingWelcome
import com.rensazo.recolor.domain.library.LibraryRepo
import com.rensazo.recolor.data.library.PromotedContentRepo
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import unnamed.Retention
import unnamed.SubscriptionInteractor as SubscriptionStatusInteractor
import unnamed.findActiveOffer
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.recover
import com.rensazo.recolor.domain.util.functional.hk.ap

class HomeNavigationInteractorImpl(
    private val inAppBillingRepo: InAppBillingRepo,
    private val promotedContentRepo: PromotedContentRepo,
    val libraryRepo: LibraryRepo,
    private val gdprRepo: GdprRepo,
    private val subscriptionStatusInteractor: SubscriptionStatusInteractor,
    val remoteConfigRepo: RemoteConfigRepo,
    val retention: Retention,
    private val isLandingSuppressed: Boolean
) : HomeNavigationInteractor {

    /**
     * All eight values are bound before any branch is tested, so every one of these lookups runs
     * even when an early branch decides the result, and a failure in any lookup without a fallback
     * ends the block with that AppError.
     */
    override fun landingPage(): DeferredEither<AppError, Any?> {
        return DeferredEither {
            val subscription = fetchSubscriptionStatus().bind()
            val usedTrialLanding = hasUsedTrial().bind()
            val hasToConsentGdpr = gdprRepo.consentRequired().bind()
            val hasLibraryItems = libraryRepo.hasLibraryItems().bind()
            val shouldShowSubscription = shouldShowSubscriptionDialog().bind()
            val isEligibleForTrial = checkTrialEligibility().bind()
            // activeOffer is nullable, and a null here keeps the offer branch below from ever
            // matching.
            val activeOffer = findActiveOffer(remoteConfigRepo)?.toSubscriptionPromotedContent()
            val hasActiveOffer =
                promotedContentRepo.offerContent(remoteConfigRepo.getRemoteConfig().offerTag).bind()

            // Branch order is the rule. For example, with shouldShowSubscription false, status
            // HARD_PAYWALL and usedTrialLanding false, the result is LandingWelcome before GDPR,
            // offers or suppression are checked.
            pure(when {
                shouldShowSubscription -> {
                    if (remoteConfigRepo.getRemoteConfig().status == PaywallStatus.OFF.value ||
                        remoteConfigRepo.getRemoteConfig().status == PaywallStatus.OFF_WITH_PURCHASE_UX_IMPROVEMENT.value
                    ) {
                        // The paywall won't be shown, we need to mark as dialog as shown
                        retention.markShown()
                    }
                    LandingWelcome(WelcomeSubscription)
                }
                remoteConfigRepo.getRemoteConfig().status == PaywallStatus.HARD_PAYWALL.value && !usedTrialLanding -> {
                    LandingWelcome(WelcomeSubscription)
                }
                // The branch after this one is reached only when consent is required, so it
                // reduces to "neither showLanding nor library items", which gives LandingPaywall.
                !hasToConsentGdpr -> LandingNone
                (hasToConsentGdpr && (remoteConfigRepo.getRemoteConfig().showLanding || hasLibraryItems)).not() ->
                    LandingPaywall
                // An offer lands only when all four hold: a configured offer exists, its content
                // is available for the offer tag, there is no subscription history, and billing
                // reports the offer as active.
                activeOffer != null && hasActiveOffer && !usedTrialLanding && isEligibleForTrial -> {
                    LandingOffer(activeOffer)
                }
                // Suppression yields null, not LandingNone, and skips all promoted-content and
                // subscription work below.
                isLandingSuppressed ->
                    null
                else -> {
                    // Each fetch maps its error to null or false, so a failing repo falls through
                    // to the next option instead of failing the landing.
                    val permanentContent = promotedContentRepo
                        .permanentContent().handleError { null }.bind()
                    val promotedContent =
                        promotedContentRepo.promotedContent().handleError { null }.bind()
                    val dismissed = promotedContentRepo.promotedDismissed()
                        .handleError { false }.bind()

                    // Permanent content beats promoted content, and promoted content needs not to
                    // have been dismissed; markShown runs before the landing is returned.
                    when {
                        permanentContent != null -> {
                            promotedContentRepo.markShown()
                            LandingPromoted(permanentContent, ContentChannelType.PERMANENT)
                        }
                        promotedContent != null && !dismissed -> {
                            promotedContentRepo.markShown()
                            LandingPromoted(promotedContent, ContentChannelType.PROMOTED)
                        }
                        else -> {
                            // return@DeferredEither leaves the whole block with null, bypassing
                            // the outer pure.
                            if (!remoteConfigRepo.getRemoteConfig().promotionsEnabled) {
                                return@DeferredEither pure(null)
                            }

                            val subscriptionStatus =
                                subscriptionStatusInteractor.fetchStatus().bind()

                            // The third argument is true only when a last purchase was found; a
                            // billing error also yields EMPTY and so passes false.
                            val shouldShowLanding = subscriptionStatusInteractor
                                .confirm(
                                    subscriptionStatus,
                                    usedTrialLanding,
                                    subscription != GooglePlayPurchase.EMPTY
                                ).bind()

                            if (!shouldShowLanding) {
                                return@DeferredEither pure(null)
                            }

                            promotedContentRepo.markShown()
                            LandingSubscription(subscriptionStatus)
                        }
                    }
                }
            })
        }
    }

    /**
     * A billing error counts as "no subscription ever", so users are treated as trial-eligible
     * when history is unreadable.
     */
    fun hasUsedTrial(): DeferredEither<AppError, Boolean> =
        inAppBillingRepo.hasAnySubscription()
            .catch {
                DeferredEither.just(false)
            }

    /**
     * EMPTY doubles as "no purchase" and "lookup failed", and landingPage compares against it.
     */
    fun fetchSubscriptionStatus(): DeferredEither<AppError, GooglePlayPurchase> =
            inAppBillingRepo.getLastPurchase()
                .catch {
                    DeferredEither.just(GooglePlayPurchase.EMPTY)
                }

    /**
     * The offer tag is read from remote config on each call, and an error answers false.
     */
    fun checkTrialEligibility(): DeferredEither<AppError, Boolean> {
        return inAppBillingRepo.hasActiveOffer(
            remoteConfigRepo.getRemoteConfig().offerTag
        )
            .catch {
                DeferredEither.just(false)
            }
    }

    // True only when both the retention trial check and the subscription history are false
    private fun shouldShowSubscriptionDialog() = DeferredEither.instances().let { applicative ->
        val trialCheck = retention.trialCheck()
        val usedTrial = hasUsedTrial()
        // Applicative style: the curried function is applied to trialCheck, then to usedTrial.
        // With false and false it gives true, and any true gives false.
        applicative.ap(
            applicative.ap(
                applicative.pure { a: Boolean -> { b: Boolean -> !a && !b } },
                trialCheck
            ),
            usedTrial
        )
    }


    override fun shouldShowPaywall(hasUsedTrial: Boolean): DeferredEither<AppError, Boolean> {
        return DeferredEither {
            val hasUsedTrialPaywall = hasUsedTrial().bind()
            val shouldShowSubscription = shouldShowSubscriptionDialog().bind()

            // The inner when answers "hide the paywall" and is negated. For example, with
            // SOFT_PAYWALL, shouldShowSubscription true and the parameter false, the inner value
            // is false, so the paywall is shown.
            pure(!when {
                hasUsedTrialPaywall -> true // If the trial was already used we don't need to keep showing the paywall
                else -> when (remoteConfigRepo.getRemoteConfig().status) {
                    // This hasUsedTrial is the method parameter, unlike the hasUsedTrial() call
                    // above, which queries billing.
                    PaywallStatus.SOFT_PAYWALL.value -> !shouldShowSubscription || hasUsedTrial
                    PaywallStatus.PAYWALL.value -> !shouldShowSubscription
                    PaywallStatus.HARD_PAYWALL.value -> false
                    PaywallStatus.OFF_WITH_PURCHASE_UX_IMPROVEMENT.value,
                    PaywallStatus.OFF.value -> true
                    else -> true
                }
            })
        }
    }

    // The consent while the user has stored none, else the landing as the navigation that opens its screen.
    override fun pendingNavigation(): DeferredEither<AppError, OldHomeNav?> = DeferredEither {
        // A failed consent read is recovered as false, so errors lead to AskForGdprConsent rather
        // than a failed navigation.
        if (gdprRepo.hasConsent().recover { false }.bind()) landingPage().map(::landingNavigation)
        else pure<OldHomeNav?>(AskForGdprConsent)
    }
}
