package com.rensazo.recolor.app.gdpr.simple

import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import unnamed.Accept
import unnamed.ConsentEvent
import unnamed.ConsentNav
import unnamed.ConsentBinding as DialogGdprBinding
import com.rensazo.recolor.R.layout as LayoutIds
import unnamed.ManageConsent
import unnamed.ScreenChangeHandler
import kotlinx.coroutines.Job as UiJob
import unnamed.manageConsentController
import com.rensazo.recolor.app.util.conductor.popCurrentAndReattach as popController
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding

/**
 * Consent dialog: accepting pops it, managing pushes the detailed consent screen over it.
 */
class ConsentController : ArchController<ConsentEvent, Unit, ConsentNav>(LayoutIds.dialog_gdpr) {
  private val binding: DialogGdprBinding by viewBinding(DialogGdprBinding::bind)

  /**
   * Consumes the back press while the dialog is its router's top, so it can't be dismissed without a choice (as the
   * SimpleConsentController's handleBack); a back callback would also take the presses of screens pushed over it.
   */
  override fun handleBack() = true

  override fun renderState(nav: ConsentNav): Unit =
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
  override fun presenterProvider(): Presenter<ConsentEvent, Unit, ConsentNav> =
    with(applicationContext!! as RecolorApplication) {
      consentContext.consentPresenter()
    }
}
