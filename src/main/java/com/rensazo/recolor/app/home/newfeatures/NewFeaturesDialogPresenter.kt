/*
 * Holds no state and only relays navigation: each incoming intent that is also a navigation event
 * is passed to navigate, while any other intent is consumed and dropped.
 */
package com.rensazo.recolor.app.home.newfeatures

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.home.newfeatures.NewFeaturesDialogNav as NavEvent

class NewFeaturesDialogPresenter : Presenter<NewFeaturesDialogIntent, Unit, NavEvent>() {

  override var state: Unit = Unit

  override suspend fun start(events: IntentInput<NewFeaturesDialogIntent, Unit, NavEvent>) {
    events.consumeEach { event ->
      if (event is NavEvent) events.navigate(event)
    }
  }
}
