/*
 * Builds, from a ConsentContext reader, a stateless presenter for the simple consent dialog that
 * handles its incoming intents one at a time. Accept saves simple consent as true, opts in to
 * Tenjin, connects it, and then navigates with Accept. Any other navigation intent goes straight
 * to navigate.
 */
package com.rensazo.recolor.app.gdpr.simple

import com.rensazo.recolor.app.gdpr.ConsentContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.gdpr.GdprRepo
import com.rensazo.recolor.domain.util.functional.reader.Reader
import com.rensazo.recolor.domain.util.functional.reader.reading
import com.rensazo.recolor.domain.util.functional.trans.DeferredEither
import com.tenjin.android.TenjinSDK
import kotlinx.coroutines.channels.consumeEach

fun getSimpleConsentPresenter(): Reader<ConsentContext, Presenter<SimpleConsentIntent, Unit, SimpleConsentNav>> =
    reading {
        SimpleConsentPresenter(gdprRepo, tenjin)
    }

private class SimpleConsentPresenter(
    private val gdprRepo: GdprRepo,
    private val tenjin: TenjinSDK
) : Presenter<SimpleConsentIntent, Unit, SimpleConsentNav>() {
    override var state: Unit = Unit

    override suspend fun IntentInput<SimpleConsentIntent, Unit, SimpleConsentNav>.present() {
        consumeEach { intent ->
            DeferredEither.binding<Unit> {
                // Accept is itself a SimpleConsentNav, so its branch must come first; otherwise
                // accepting would navigate without saving consent or starting Tenjin.
                when (intent) {
                    is Accept -> {
                        gdprRepo.setSimpleConsent(true).bind()
                        tenjin.optIn()
                        tenjin.connect()
                        navigate(intent)
                    }
                    is SimpleConsentNav -> {
                        navigate(intent)
                    }
                }
            }
        }
    }
}
