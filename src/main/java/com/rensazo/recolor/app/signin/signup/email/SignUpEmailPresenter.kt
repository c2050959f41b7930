/*
 * Turns sign-up email screen intents into navigation and state. doAttach draws the current state,
 * then start handles intents one at a time until the channel closes. Forward events go straight to
 * navigation, and an email choice navigates with the email plus the picture uri held in state. A
 * picture request stores the provider's uri as the new state.
 */
package com.rensazo.recolor.app.signin.signup.email

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import com.rensazo.recolor.app.signin.signup.email.SignUpEmailNav as ForwardEvent
import com.rensazo.recolor.app.signin.signup.email.SelectEmail as EmailChanged
import com.rensazo.recolor.app.signin.signup.email.SelectEmailNav as ProfileEmailUpdate
import com.rensazo.recolor.app.signin.signup.email.PickProfilePicture as ContinueEvent
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput

private typealias Renderer = Input<SignUpEmailState, ForwardEvent>
private typealias EventChannel = IntentInput<SignUpEmailIntent, SignUpEmailState, ForwardEvent>

class SignUpEmailPresenter(
    private val profilePictureUriProvider: ProfilePictureUriProvider
) : Presenter<SignUpEmailIntent, SignUpEmailState, ForwardEvent>() {

  override var state = SignUpEmailState()

  // Only renders, so a picture picked earlier is shown again whenever a renderer attaches.
  override suspend fun doAttach(renderer: Renderer) {
    renderer.render(state)
  }

  override suspend fun start(events: EventChannel) = events.consumeEach { event ->
    when (event) {
      is ForwardEvent -> events.navigate(event)
      is EmailChanged -> {
        events.navigate(ProfileEmailUpdate(event.email, state.profilePictureUri))
      }
      // This is awaited inside consumeEach, so later intents wait until the provider finishes;
      // state is replaced only after bind returns a uri.
      ContinueEvent -> DeferredEither {
        val uri = profilePictureUriProvider().bind()
        state = SignUpEmailState(uri)
        pure(Unit)
      }.await()
    }
  }
}
