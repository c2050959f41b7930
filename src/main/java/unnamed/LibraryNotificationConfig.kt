package unnamed

import com.rensazo.recolor.data.retention.RetentionRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * What RecolorApplication gives the library notifications (data/data/json
 * createLibraryNotificationContext): the conditions read billing and sign-in, the job reads the
 * settings. The icon, retention and pictures were the older evaluator's inputs; the built one reads
 * the app's prefs instead.
 */
class LibraryNotificationConfig(
  notificationIcon: Int,
  retentionRepo: RetentionRepo,
  val billingRepo: InAppBillingRepo,
  val authInteractor: AuthInteractor,
  coloredPicturesRepo: ColoredPicturesRepo,
  val settingsRepo: SettingsRepo
)

/** The status-bar icon of the app's notifications. */
val AppContext.notificationIcon: Int get() = R.drawable.status
