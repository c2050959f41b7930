/*
 * Fetches the ad provider list from the consent SDK and shows it through a presenter. The same
 * CompletableDeferred is handed to the presenter by presenterProvider and completed by the consent
 * callback in onAttach, so the presenter can wait on the list whichever side is ready first.
 * navigateTo turns presenter navigation into router changes: it either opens a web page for a
 * provider or closes this screen.
 */
package com.rensazo.recolor.app.common.gdpr.providers

import android.view.View
import com.bluelinelabs.conductor.RouterTransaction
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler
import com.google.ads.consent.AdProvider
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.rensazo.recolor.R
import com.rensazo.recolor.app.common.gdpr.providers.data.BackPressed
import com.rensazo.recolor.app.common.gdpr.providers.data.ProviderUrlClicked
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersIntent
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersNav
import com.rensazo.recolor.app.common.gdpr.providers.data.ProvidersState
import com.rensazo.recolor.app.signin.privacy.getWebController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.conductor.Tagged
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job

class ProvidersController : ArchController<ProvidersIntent, ProvidersState, ProvidersNav>() {
  override val xml = R.layout.layout_providers_list
  /**
   * Created once per controller instance and completed at most once, with the providers (Right) or
   * UnexpectedError (Left).
   */
  private var providersList = CompletableDeferred<Either<AppError, List<AdProvider>>>()

  override fun onAttach(view: View) {
    super.onAttach(view)
    // Runs on every attach, but the results of any request after the first are dropped, because
    // completing an already-completed deferred has no effect.
    val consentInformation = ConsentInformation.getInstance(activity)
    // A single publisher ID, read from string resources.
    val publisherIds = arrayOf(activity?.getString(R.string.adMobPublisherId))

    consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {

      override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
        providersList.complete(Right(consentInformation.adProviders))
      }

      override fun onFailedToUpdateConsentInfo(errorDescription: String) {
        // The SDK's error description is discarded; the presenter only sees UnexpectedError.
        providersList.complete(Left(UnexpectedError))
      }
    })
  }

  override fun navigateTo(nav: ProvidersNav) {
    when (nav) {
      is ProviderUrlClicked -> {
        val webController = getWebController(nav.url, nav.title)
        // One handler serves both push and pop, so the web page slides in and back out the same
        // way.
        val handler = HorizontalChangeHandler(true)
        // A tag is set on the transaction only when the web controller implements Tagged.
        val tag = (webController as? Tagged)?.tag
        val transaction = RouterTransaction.with(webController)
        if (tag != null) transaction.tag(tag)
        transaction.pushChangeHandler(handler)
        transaction.popChangeHandler(handler)
        router.pushController(transaction)
      }
      is BackPressed -> router.popController(this)
    }
  }

  override fun uiFactory(view: View, uiJob: Job) = ProvidersUi(view)

  /**
   * Passes the deferred itself rather than its value, so the presenter can be built before the
   * consent request finishes.
   */
  override fun presenterProvider() = getProvidersPresenter(providersList)
}
