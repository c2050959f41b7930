package unnamed

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.data.ApiContext
import com.rensazo.recolor.data.prefs.Prefs

/**
 * What createAuthInteractor builds the account from: Firebase Auth and Analytics, the settings
 * prefs and the API clients.
 */
class AuthContext(
  val firebaseAuth: FirebaseAuth,
  val firebaseAnalytics: FirebaseAnalytics,
  val settingsPrefs: Prefs,
  val apiContext: ApiContext
)

/** The auth interactor's composition: what createAuthInteractor builds it from. */
typealias AuthInteractorComposition = AuthContext
