/*
 * Drives the consent screen by building its state from the three stored consent preferences and
 * rendering that state on attach. It then consumes intents until the channel closes. Navigation
 * intents are forwarded as they are, and Proceed saves each consent before dismissing.
 */
package com.rensazo.recolor.app.gdpr.consent

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.data.preferences.NonPersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.PersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.RevenueConsent
import com.rensazo.recolor.data.preferences.prefsType
import com.rensazo.recolor.domain.gdpr.Consent
import com.rensazo.recolor.domain.gdpr.NonPersonalizedAds
import com.rensazo.recolor.domain.gdpr.PersonalizedAds
import com.rensazo.recolor.domain.gdpr.RevenueReports
import kotlinx.coroutines.channels.consumeEach

class ConsentPresenter(
  private val gdprPrefs: GdprPrefs
) : Presenter<ConsentIntent, ConsentState, ConsentNav>() {
  /**
   * Read once during construction, so later preference changes don't reach this state; a key with
   * no stored value counts as granted, because every lookup defaults to true.
   */
  override var state: ConsentState = ConsentState(retrieveStoredConsents())

  override suspend fun doAttach(rz: Input<ConsentState, ConsentNav>) = with(rz) {
    render(state)
  }

  override suspend fun start(w: IntentInput<ConsentIntent, ConsentState, ConsentNav>) = with(w) {
    consumeEach { intent ->
      when (intent) {
        is ConsentNav -> navigate(intent)
        is Proceed -> {
          handleConsents(intent.consents)
          // Dismiss is sent only after all writes, so the choices are stored before the screen
          // closes.
          navigate(Dismiss)
        }
      }
    }
  }

  private fun handleConsents(consents: List<Consent>) {
    consents.forEach {
      // prefsType picks the preference key for each consent, so if the list repeats a type, the
      // later entry is written last.
      gdprPrefs.set(it.prefsType, it.hasConsent)
    }
  }

  /**
   * The list order (personalized ads, non-personalized ads, revenue reports) becomes the order of
   * consentOptions.
   */
  private fun retrieveStoredConsents(): List<Consent> = listOf(
    PersonalizedAds(gdprPrefs.get(PersonalizedAdsConsent, true)),
    NonPersonalizedAds(gdprPrefs.get(NonPersonalizedAdsConsent, true)),
    RevenueReports(gdprPrefs.get(RevenueConsent, true))
  )
}
