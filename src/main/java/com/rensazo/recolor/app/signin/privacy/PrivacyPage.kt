/*
 * Builds the sign-in flow's privacy page as a web controller on the app's privacy policy URL,
 * titled with the privacyAndTerms string.
 */
package com.rensazo.recolor.app.signin.privacy

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication

/**
 * The sign-in flow's privacy page: the app's privacy policy (its AppContext's) in a web view.
 */
fun Controller.privacyPage(): Controller {
  // The !! throws while the controller has no activity, since applicationContext is null then; the
  // cast requires the application to be a RecolorApplication.
  val app = applicationContext!! as RecolorApplication
  return getWebController(app.appContext.privacyPolicyUrl, app.getString(R.string.privacyAndTerms))
}
