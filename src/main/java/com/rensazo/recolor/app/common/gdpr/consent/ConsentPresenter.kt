/*
 * Presenter that reads the three stored consent choices into its initial state and renders that
 * state on initialize. It then handles intents until the channel closes. Proceed writes each
 * submitted option to the GDPR preferences and then navigates to Dismiss, so saving comes before
 * the dialog closes. Any intent that is already a navigation value is passed through unchanged.
 */
package com.rensazo.recolor.app.common.gdpr.consent

import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentIntent
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentNav
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentOptions
import com.rensazo.recolor.app.common.gdpr.consent.data.ConsentState
import com.rensazo.recolor.app.common.gdpr.consent.data.Dismiss
import com.rensazo.recolor.app.common.gdpr.consent.data.NonPersonalizedAds
import com.rensazo.recolor.app.common.gdpr.consent.data.PersonalizedAds
import com.rensazo.recolor.app.common.gdpr.consent.data.Proceed
import com.rensazo.recolor.app.common.gdpr.consent.data.RevenueReports
import com.rensazo.recolor.app.common.gdpr.consent.data.prefsType
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.data.preferences.GdprPrefs
import com.rensazo.recolor.data.preferences.NonPersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.PersonalizedAdsConsent
import com.rensazo.recolor.data.preferences.RevenueConsent
import kotlinx.coroutines.channels.consumeEach

class ConsentPresenter(private val gdprPrefs: GdprPrefs): Presenter<ConsentIntent, ConsentState, ConsentNav>() {

    /**
     * Built once at construction, so preferences are read only when the presenter is created. Each
     * missing preference defaults to true.
     */
    override var state: ConsentState =
        ConsentState(
            retrieveStoredConsents()
        )

    override suspend fun Input<ConsentState, ConsentNav>.initialize() {
        render(state)
    }

    /**
     * consumeEach suspends until the intent channel closes and cancels the channel when it exits.
     */
    override suspend fun IntentInput<ConsentIntent, ConsentState, ConsentNav>.present() =
        consumeEach { intent ->
            when(intent) {
                is Proceed -> {
                    handleConsents(intent.consents)
                    navigate(Dismiss)
                }
                is ConsentNav -> navigate(intent)
            }
        }

    /**
     * Each option is stored under the key from its prefsType. If an option type appears twice, the
     * later value wins. An empty list writes nothing.
     */
    private fun handleConsents(consents: List<ConsentOptions>) {
        consents.forEach { option ->
            gdprPrefs[option.prefsType] = option.hasConsent
        }
    }

    /**
     * This order sets the order of options in the state: personalized ads, non-personalized ads,
     * then revenue reports.
     */
    private fun retrieveStoredConsents(): List<ConsentOptions> = listOf(
        PersonalizedAds(
            gdprPrefs.get(PersonalizedAdsConsent, true)
        ),
        NonPersonalizedAds(
            gdprPrefs.get(NonPersonalizedAdsConsent, true)
        ),
        RevenueReports(
            gdprPrefs.get(RevenueConsent, true)
        )
    )

}
