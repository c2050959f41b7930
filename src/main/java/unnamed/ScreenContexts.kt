/*
 * Plain holders of dependencies, one per dialog screen, with no behaviour of their own.
 */
package unnamed

import com.rensazo.recolor.data.library.PromotedContentRepo
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.restrictions.user.UserRestrictionsRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

// What the dialogs' screens are built from (RecolorApplication makes one of each).

class PromotedContentContext(val promotedContentRepo: PromotedContentRepo, val billingRepo: InAppBillingRepo)

/**
 * Has the same fields as SubscriptionStatusContext but is a separate type, so each screen asks for
 * its own context.
 */
class RatingContext(val eventPrefs: Prefs, val logger: EventLogger<Event>)

/**
 * Gives the notify-me dialog access to settings, billing and user restrictions together.
 */
class NotifyMeDialogContext(
  val settingsRepo: SettingsRepo,
  val billingRepo: InAppBillingRepo,
  val userRestrictionsRepo: UserRestrictionsRepo
)

/**
 * Only settings: the theme dialog needs nothing else.
 */
class ThemeDialogContext(val settingsRepo: SettingsRepo)

class SubscriptionStatusContext(val eventPrefs: Prefs, val logger: EventLogger<Event>)
