/*
 * Hosts the simple consent dialog. The presenter is built from the application's consent context,
 * and the view is wrapped in SimpleConsentUi. Each navigation value from the presenter either
 * closes the dialog or pushes the privacy screen.
 */
package com.rensazo.recolor.app.gdpr.simple

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.signin.privacy.getPrivacyController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.InsetVerticalChangeHandler
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach
import com.rensazo.recolor.app.util.conductor.push
import kotlinx.coroutines.Job

class SimpleConsentController : ArchController<SimpleConsentIntent, Unit, SimpleConsentNav>() {
  override val xml = R.layout.dialog_gdpr_simple

  override fun presenterProvider(): Presenter<SimpleConsentIntent, Unit, SimpleConsentNav> =
    simpleConsentPresenter.run((applicationContext!! as RecolorApplication).consentContext)

  override fun uiFactory(view: View, uiJob: Job) = SimpleConsentUi(view)

  override fun navigateTo(nav: SimpleConsentNav) {
    when (nav) {
      Accept -> popCurrentAndReattach()
      // The privacy controller is built from the application's appContext and slides in
      // vertically.
      ShowPrivacyAndTerms -> push(getPrivacyController(applicationContext!! as RecolorApplication).run((applicationContext!! as RecolorApplication).appContext), handler = InsetVerticalChangeHandler(false))
    }
  }

  /**
   * Returning true reports every back press as handled by this dialog.
   */
  override fun handleBack() = true
}
