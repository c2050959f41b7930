package com.rensazo.recolor.app.gallery.silo

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consume
import unnamed.EventChannel
import unnamed.NavEvent
import unnamed.Navigator
import unnamed.SelectFilter
import unnamed.UiEvent

class SiloPresenter(
  private val initialFilter: SiloFilter
) : Presenter<Unit, UiEvent, NavEvent>() {
  /**
   * The presenter keeps no state of its own.
   */
  override var state: Unit = Unit

  override suspend fun onStart(navigator: Navigator) {
    // Selects the initial filter's page once the presenter starts.
    navigator.navigate(SelectFilter(initialFilter))
  }

  /**
   * Any non-navigation event is dropped; consume closes the channel when the loop ends.
   */
  override suspend fun present(events: EventChannel) {
    // Navigation events coming from the UI are passed straight on.
    events.consume {
      for (event in this) {
        when (event) {
          is NavEvent -> events.navigate(event)
        }
      }
    }
  }
}
