package com.rensazo.recolor.app.home.newfeatures

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import unnamed.EventFlow
import unnamed.NavEvent

class NewFeaturesDialogPresenter : Presenter<Unit>() {

  override var state: Unit = Unit

  override suspend fun present(events: EventFlow) {
    // Non-navigation events are dropped; this dialog keeps no state to update.
    events.consumeEach { event ->
      if (event is NavEvent) events.emitNav(event)
    }
  }
}
