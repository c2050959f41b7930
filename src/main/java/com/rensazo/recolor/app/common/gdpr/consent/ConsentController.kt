/*
 * Consent screen controller that builds its presenter from the application's consent context,
 * inflates the consent dialog layout and handles navigation events from the presenter. Privacy
 * pushes a privacy controller onto the enclosing nested dialog's router. Providers are pushed
 * through the push helper with a horizontal transition. Dismiss closes the enclosing dialog. When
 * there is no nested dialog parent, privacy and dismiss do nothing.
 */
package com.rensazo.recolor.app.common.gdpr.consent

import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentIntent
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentNav
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentState
import com.rensazo.recolor.app.common.gdpr.consent.data.Dismiss
import com.rensazo.recolor.app.common.gdpr.consent.data.ViewPrivacy
import com.rensazo.recolor.app.common.gdpr.consent.data.ViewProviders
import com.rensazo.recolor.app.common.gdpr.providers.ProvidersController
import com.rensazo.recolor.app.signin.privacy.getPrivacyController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.InsetVerticalChangeHandler
import com.rensazo.recolor.app.util.conductor.nestedDialogParent
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.util.conductor.Tagged
import kotlinx.coroutines.Job

class ConsentController : ArchController<ConsentIntent, ConsentState, ConsentNav>() {

    override val xml: Int = R.layout.dialog_gdpr_consent

    /**
     * Works only while attached, because applicationContext is null before that and the !! would
     * throw; the context must also be a RecolorApplication.
     */
    override fun presenterProvider(): Presenter<ConsentIntent, ConsentState, ConsentNav> =
        consentPresenter.run((applicationContext!! as RecolorApplication).consentContext)

    override fun uiFactory(view: View, uiJob: Job): ArchUi<ConsentIntent, ConsentState> = ConsentUi(view)

    override fun navigateTo(nav: ConsentNav) {
        when(nav) {
            is ViewPrivacy -> nestedDialogParent?.run {
                // The privacy controller is resolved from the application first and then run with
                // its appContext.
                val privacyController = getPrivacyController(applicationContext!! as RecolorApplication)
                    .run((applicationContext!! as RecolorApplication).appContext)
                // The same handler instance serves push and pop, so going back plays the same
                // transition.
                val changeHandler = InsetVerticalChangeHandler(false)
                // Inside run, router belongs to the nested dialog parent. The transaction is
                // tagged only when the controller implements Tagged and its tag is non-null.
                router.pushController(
                    RouterTransaction.with(privacyController)
                        .apply { (privacyController as? Tagged)?.tag?.let { tag(it) } }
                        .pushChangeHandler(changeHandler)
                        .popChangeHandler(changeHandler)
                )
            }
            is ViewProviders -> push(
                ProvidersController(),
                changeHandler = HorizontalChangeHandler()
            )
            is Dismiss -> nestedDialogParent?.dismiss()
        }
    }
}
