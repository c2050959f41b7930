package com.rensazo.recolor.app.gdpr.consent

import android.view.View
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.gdpr.providers.ProvidersController
import com.rensazo.recolor.app.signin.privacy.getPrivacyController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.InsetVerticalChangeHandler
import com.rensazo.recolor.app.util.conductor.getNestedDialogParent
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.util.conductor.Tagged
import kotlinx.coroutines.Job

class ConsentController : ArchController<ConsentIntent, ConsentState, ConsentNav>() {

  override val xml: Int = R.layout.dialog_gdpr_consent

  override fun uiFactory(view: View, uiJob: Job): ArchUi<ConsentIntent, ConsentState> = ConsentUi(view)

  /**
   * Fails if the controller is not attached to a context, or if that application is not a
   * RecolorApplication.
   */
  override fun presenterProvider(): Presenter<ConsentIntent, ConsentState, ConsentNav> =
    consentPresenter.run((applicationContext!! as RecolorApplication).getConsentContext())

  override fun navigateTo(nav: ConsentNav) {
    when (nav) {
      is ViewPrivacy -> {
        // The privacy screen goes on the router of the enclosing nested dialog, so it stays inside
        // the dialog; nothing happens when there is no such parent.
        getNestedDialogParent()
          ?.router
          ?.run {
            val controller =
              getPrivacyController(applicationContext!! as RecolorApplication).run((applicationContext!! as RecolorApplication).appContext)
            val handler: ControllerChangeHandler = InsetVerticalChangeHandler(rootView = false)
            val transaction = RouterTransaction.with(controller)
              .apply { (controller as? Tagged)?.tag?.let { tag(it) } }
              .pushChangeHandler(handler)
              .popChangeHandler(handler)
            pushController(transaction)
          }
      }
      is ViewProviders ->
        push(ProvidersController(), changeHandler = HorizontalChangeHandler())
      is Dismiss ->
        getNestedDialogParent()?.dismiss()
    }.let {}
  }
}
