package unnamed

import com.rensazo.recolor.data.retention.RetentionRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * What RecolorApplication gives the library notifications (data/data/json
 * createLibraryNotificationContext): the conditions read billing and sign-in, the job reads the
 * settings. The icon, retention and pictures are taken and not kept: the evaluator reads retention
 * and pictures from the app's prefs.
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
