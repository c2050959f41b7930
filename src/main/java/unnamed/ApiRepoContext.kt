package unnamed

import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.data.settings.SettingsRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo

/**
 * What the API-backed repos and interactors share (RecolorApplication builds one): the Retrofit
 * clients, the signed-in account, billing, remote config, the event prefs and the settings.
 */
class ApiRepoContext(
  val apiContext: ApiContext,
  val authInteractor: AuthInteractor,
  val billingRepo: InAppBillingRepo,
  val remoteConfigRepo: RemoteConfigRepo,
  val eventPrefs: Prefs,
  val settingsRepo: SettingsRepo
)
