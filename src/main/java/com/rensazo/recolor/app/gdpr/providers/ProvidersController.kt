/*
 * Shows the ad technology providers reported by the consent SDK and handles navigation away from
 * that screen. On attach it asks ConsentInformation to refresh consent info for the app's
 * publisher id. It then completes providersList with either the provider list or UnexpectedError.
 * The presenter is built from that same deferred, so it can wait for the result. renderState
 * handles navigation events: BackPressed pops this controller and ProviderUrlClicked pushes a web
 * page.
 */
package com.rensazo.recolor.app.gdpr.providers

import android.view.View

import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.google.ads.consent.AdProvider
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.rensazo.recolor.R
import com.rensazo.recolor.app.signin.privacy.getWebController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.conductor.Tagged
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class ProvidersController
    : ArchController<ProvidersIntent, ProvidersState, ProvidersNav>(R.layout.layout_providers_list) {

    // Completed at most once. A later complete call, such as one from a second attach, returns
    // false and keeps the first result.
    private var providersList = CompletableDeferred<Either<AppError, List<AdProvider>>>()

    override fun onAttach(view: View) {
        super.onAttach(view)

        ConsentInformation
            .getInstance(activity)
            .apply {
                requestConsentInfoUpdate(arrayOf(activity?.getString(R.string.adMobPublisherId)),
                    object : ConsentInfoUpdateListener {
                        override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                            providersList.complete(Left(UnexpectedError))
                        }

                        override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                            providersList.complete(Right(adProviders))
                        }
                    })
            }
    }

    override fun presenterProvider(): Presenter<ProvidersIntent, ProvidersState, ProvidersNav> =
        getProvidersPresenter(providersList)

    override fun createUi(view: View, uiJob: Job) = ProvidersUi(view)

    override fun renderState(nav: ProvidersNav) {
        when (nav) {
            BackPressed -> router.popController(this)
            is ProviderUrlClicked -> {
                val webController = getWebController(nav.url, nav.title)
                // One handler serves both push and pop, so entering and leaving the web page use
                // the same horizontal transition. Passing true removes the previous view after the
                // push.
                val handler = HorizontalChangeHandler(true)
                router.pushController(
                    RouterTransaction.with(webController)
                        .apply { (webController as? Tagged)?.tag?.let { tag(it) } }
                        .pushChangeHandler(handler)
                        .popChangeHandler(handler)
                )
            }
        }
    }
}
