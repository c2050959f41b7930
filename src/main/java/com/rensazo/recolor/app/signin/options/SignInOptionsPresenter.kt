package com.rensazo.recolor.app.signin.options

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import unnamed.NavigationCommand
import unnamed.PresenterChannel
import unnamed.SignInMsg

class SignInOptionsPresenter : Presenter<SignInMsg, Unit>() {
  override var state: Unit = Unit

  override suspend fun present(q: PresenterChannel<SignInMsg, Unit>) {
    q.consumeEach { m ->
      if (m is NavigationCommand) {
        // Only navigation commands are passed on; every other message is consumed and dropped, and
        // the state stays Unit.
        q.dispatch(m)
      }
    }
  }
}
