/*
 * Presenter for the sign-in options screen that keeps no state of its own (Unit) and only forwards
 * navigation. start reads every intent from the channel until it closes, and hands the ones that
 * are also navigation commands to navigate through dispatch.
 */
package com.rensazo.recolor.app.signin.options

import com.rensazo.recolor.app.util.arch.Presenter
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.signin.options.SignInOptionsNav as NavigationCommand
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.signin.options.SignInOptionsIntent as SignInMsg

private typealias PresenterChannel<M, S> = IntentInput<M, S, NavigationCommand>

class SignInOptionsPresenter : Presenter<SignInMsg, Unit, NavigationCommand>() {
  override var state: Unit = Unit

  override suspend fun start(q: PresenterChannel<SignInMsg, Unit>) {
    q.consumeEach { m ->
      if (m is NavigationCommand) {
        q.dispatch(m)
      }
    }
  }

  private fun PresenterChannel<SignInMsg, Unit>.dispatch(nav: NavigationCommand) = navigate(nav)
}
