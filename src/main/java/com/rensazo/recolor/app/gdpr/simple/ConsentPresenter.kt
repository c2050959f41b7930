/*
 * Presents the simple consent dialog: it keeps no state and reads consent events from the view
 * input one at a time, forwarding each as navigation. An Accept first stores consent through
 * GdprRepo and navigates only through map on that result.
 */
package com.rensazo.recolor.app.gdpr.simple

import com.rensazo.recolor.app.gdpr.ConsentContext
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.Accept
import unnamed.ConsentEvent
import unnamed.ConsentNav
import com.rensazo.recolor.data.gdpr.GdprRepo

private class ConsentPresenter(
  private val gdprRepo: GdprRepo
) : Presenter<ConsentEvent, Unit, ConsentNav>() {
  override var state: Unit = Unit

  override suspend fun start(view: IntentInput<ConsentEvent, Unit, ConsentNav>) = with(view) {
    // Accept is also a ConsentNav, so its branch must come first, or consent would never be
    // stored.
    consumeEach { intent: ConsentEvent ->
      when (intent) {
        // the result is not awaited; navigation follows once consent is stored
        is Accept -> gdprRepo.setConsent(true).map { navigate(intent) }
        is ConsentNav -> navigate(intent)
      }
    }
  }
}

/**
 * The simple consent dialog's presenter over the consent context.
 */
fun ConsentContext.consentPresenter(): Presenter<ConsentEvent, Unit, ConsentNav> = ConsentPresenter(gdprRepo)
