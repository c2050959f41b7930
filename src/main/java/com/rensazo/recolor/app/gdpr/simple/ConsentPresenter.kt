package com.rensazo.recolor.app.gdpr.simple

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.channels.consumeEach
import unnamed.Accept
import unnamed.ConsentEvent
import unnamed.ConsentNav
import unnamed.GdprRepo
import unnamed.IntentChannel

/**
 * Stateless presenter that stores consent before navigating; the Unit state carries nothing.
 */
private class ConsentPresenter(
  private val gdprRepo: GdprRepo
) : Presenter<Unit, ConsentEvent, ConsentNav>() {
  override var state: Unit = Unit

  override suspend fun IntentChannel<ConsentEvent, ConsentNav>.present() {
    consumeEach { intent: ConsentEvent ->
      when (intent) {
        // the result is not awaited; navigation follows once consent is stored
        is Accept -> gdprRepo.setConsent(true).map { navigate(intent) }
        is ConsentNav -> navigate(intent)
      }
    }
  }
}
