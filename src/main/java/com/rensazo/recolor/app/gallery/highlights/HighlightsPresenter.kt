/*
 * A stateless presenter whose state is always Unit. start runs until the intent channel closes,
 * hands each HighlightsNav value to navigation and drops every other intent.
 */
package com.rensazo.recolor.app.gallery.highlights

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.util.arch.relay.IntentInput

class HighlightsPresenter : Presenter<HighlightsIntent, Unit, HighlightsNav>() {
  override var state = Unit

  override suspend fun start(actions: IntentInput<HighlightsIntent, Unit, HighlightsNav>) {
    // Navigation actions are passed straight back to the view
    actions.consumeEach {
      when (it) {
        is HighlightsNav -> actions.navigate(it)
        else -> Unit
      }
    }
  }
}
