package unnamed

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.upload.Uploader

/**
 * What the profile repo and the GDPR repo share (RecolorApplication builds one): createUserProfileRepo
 * and createGdprRepo take it.
 */
class ProfileSettingsContext(
  val authInteractor: AuthInteractor,
  val profileInteractor: ProfileInteractor,
  val billingRepo: InAppBillingRepo,
  val uploader: Uploader,
  val eventPrefs: Prefs,
  val settingsPrefs: Prefs,
  val logger: EventLogger<Event>
)
