/*
 * Runs the consent screen as an ArchController on the dialog_gdpr_consent layout, with ConsentUi
 * as its view layer. The presenter is built from the application's consentContext. Navigation
 * values arriving in renderState either open the privacy screen on the enclosing dialog's router,
 * push the providers list, or dismiss the enclosing nested dialog.
 */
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
import com.rensazo.recolor.app.util.conductor.nestedDialogParent
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.util.conductor.Tagged
import kotlinx.coroutines.Job

class ConsentController : ArchController<ConsentIntent, ConsentState, ConsentNav>(R.layout.dialog_gdpr_consent) {

  override fun createUi(view: View, uiJob: Job): ArchUi<ConsentIntent, ConsentState> = ConsentUi(view)

  /**
   * applicationContext is force-unwrapped, so this throws if it runs while the controller has no
   * context.
   */
  override fun presenterProvider(): Presenter<ConsentIntent, ConsentState, ConsentNav> =
    consentPresenter.run((applicationContext!! as RecolorApplication).consentContext)

  override fun renderState(nav: ConsentNav) {
    // The trailing let turns this when into an expression, so Kotlin requires every ConsentNav
    // case to appear here.
    when (nav) {
      is ViewPrivacy -> {
        // The privacy screen is pushed on the parent dialog's router, not this controller's.
        // Nothing happens when there is no nested dialog parent.
        nestedDialogParent
          ?.router
          ?.run {
            val controller =
              getPrivacyController(applicationContext!! as RecolorApplication).run((applicationContext!! as RecolorApplication).appContext)
            // The same handler instance is used for both push and pop.
            val handler: ControllerChangeHandler = InsetVerticalChangeHandler(removesViewOnPush = false)
            // A tag is set only when the controller implements Tagged and its tag is non-null.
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
        nestedDialogParent?.dismiss()
    }.let {}
  }
}
