package unnamed

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gdpr.base.BaseConsentController

/**
 * The consent flow that "manage" in the simple consent dialog opens: the consent options
 * (app/gdpr/consent) in the nested dialog shell, from which the ad providers and the privacy page
 * open. Back or a tap outside closes it onto the simple dialog, which stays beneath.
 */
fun manageConsentController(app: RecolorApplication): Controller =
  BaseConsentController(reattachOnDismiss = true, dismissible = true)
