package com.rensazo.recolor.app.scanner.import_

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import unnamed.EnterEvent
import unnamed.Logger
import unnamed.Navigator
import unnamed.PresenterChannel
import unnamed.ScannerImportMessage
import unnamed.ScannerImportNav

class ScannerImportPresenter(private val logger: Logger) :
  Presenter<Unit, ScannerImportMessage, ScannerImportNav>() {
  override var state: Unit = Unit

  override suspend fun onStart(navigator: Navigator<ScannerImportNav>) {
    // Logged once per start, before any message is handled.
    logger.log(EnterEvent)
  }

  // Navigation messages coming from the UI are forwarded as they are
  override suspend fun present(channel: PresenterChannel<ScannerImportMessage, ScannerImportNav>) {
    // Runs until the channel closes, and only messages that are ScannerImportNav are forwarded;
    // any other message is ignored.
    channel.consumeEach { message ->
      when (message) {
        is ScannerImportNav -> channel.navigate(message)
      }
    }
  }
}
