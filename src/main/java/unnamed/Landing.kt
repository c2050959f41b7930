package unnamed

import com.rensazo.recolor.app.home.premium.PremiumUnlockType
import com.rensazo.recolor.domain.model.ContentChannelType
import com.rensazo.recolor.domain.model.PromotedContent
import com.rensazo.recolor.domain.subscriptions.SubscriptionStatusResult

// The landings the home root's navigation interactor answers (HomeNavigationInteractorImpl.landingPage); the home
// root opens each one's screen (app/home/old/HomeLanding.kt landingNavigation).

/** No landing. */
object LandingNone

/** The subscription screen, with nothing else to land on. */
object LandingPaywall

/** The premium screen for [type] (the welcome subscription). */
class LandingWelcome(val type: PremiumUnlockType)

/** The offer on now, as promoted content. */
class LandingOffer(val content: PromotedContent)

/** Promoted content of the back end's [type] channel. */
class LandingPromoted(val content: PromotedContent, val type: ContentChannelType)

/** The user's subscription status. */
class LandingSubscription(val status: SubscriptionStatusResult)
