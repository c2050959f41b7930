/*
 * Logs an import-screen-entered event when start runs, then relays every incoming navigation
 * intent back out as navigation. It holds no data, so its state is Unit.
 */
package com.rensazo.recolor.app.scanner.import_

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.analytics.ImportScreenEntered
import kotlinx.coroutines.channels.consumeEach

class ScannerImportPresenter(private val logger: EventLogger<Event>) :
  Presenter<ScannerImportIntent, Unit, ScannerImportNav>() {
  override var state: Unit = Unit

  private fun onStart() {
    logger.log(ImportScreenEntered)
  }

  // Navigation messages coming from the UI are forwarded as they are
  override suspend fun start(w: IntentInput<ScannerImportIntent, Unit, ScannerImportNav>) {
    onStart()
    val channel = w
    // This suspends until the input channel closes; consumeEach cancels the channel when it
    // finishes.
    channel.consumeEach { message ->
      when (message) {
        is ScannerImportNav -> channel.navigate(message)
      }
    }
  }
}
