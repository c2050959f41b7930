/*
 * Holds no state and only relays navigation: on attach it emits a SelectFilter for the starting
 * filter, then forwards each SiloNav intent from the UI unchanged.
 */
package com.rensazo.recolor.app.gallery.silo

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consume
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.gallery.silo.ViewFilter as SelectFilter

private typealias Navigator = Input<Unit, SiloNav>
private typealias EventChannel = IntentInput<SiloIntent, Unit, SiloNav>

class SiloPresenter(
  private val initialFilter: SiloFilter
) : Presenter<SiloIntent, Unit, SiloNav>() {
  override var state: Unit = Unit

  // Runs at attach, so the controller's renderState sets the pager to the initial filter.
  override suspend fun doAttach(navigator: Navigator) {
    navigator.navigate(SelectFilter(initialFilter))
  }

  override suspend fun start(events: EventChannel) {
    // Navigation events coming from the UI are passed straight on.
    events.consume {
      // The loop ends when the channel closes; consume then cancels it.
      for (event in this) {
        when (event) {
          is SiloNav -> events.navigate(event)
        }
      }
    }
  }
}
