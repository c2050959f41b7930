package com.rensazo.recolor.app.gallery.highlights

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import unnamed.Action
import unnamed.ActionChannel
import unnamed.Navigation

class HighlightsPresenter : Presenter<Unit, Nothing, Action, Nothing>() {
  override var state = Unit

  override suspend fun present(actions: ActionChannel) {
    // Navigation actions are passed straight back to the view
    actions.consumeEach {
      when (it) {
        is Navigation -> actions.navigate(it)
      }
    }
  }
}
