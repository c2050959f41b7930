package com.rensazo.recolor.app.gdpr.simple

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.Accept
import unnamed.ConsentNav
import unnamed.DialogGdprBinding
import com.rensazo.recolor.R.layout as LayoutIds
import unnamed.ManageConsent
import unnamed.ScreenChangeHandler
import unnamed.UiJob
import unnamed.manageConsentController
import unnamed.popController
import unnamed.pushController
import unnamed.viewBinding

/**
 * Consent dialog: accepting pops it, managing pushes the detailed consent screen over it.
 */
class ConsentController : ArchController<ConsentNav, ConsentUi>(LayoutIds.dialog_gdpr) {
  private val binding: DialogGdprBinding by viewBinding(DialogGdprBinding::bind)

  override val enabled = true

  override fun handleNavigation(nav: ConsentNav): Unit =
    when (nav) {
      // Only reached after the presenter has stored consent.
      Accept -> popController()
      ManageConsent -> pushController(
        manageConsentController(applicationContext!! as RecolorApplication),
        changeHandler = ScreenChangeHandler(false, false)
      )
    }

  override fun createUi(view: View, uiJob: UiJob): ConsentUi =
    ConsentUi(binding)

  /**
   * Needs an attached controller whose application is RecolorApplication, or the cast throws.
   */
  override fun presenterProvider(): Presenter<*, *, ConsentNav> =
    with(applicationContext!! as RecolorApplication) {
      consentContext.consentPresenter()
    }
}
