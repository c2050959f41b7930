package com.rensazo.recolor.app.signin.signup.email

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach

class SignUpEmailPresenter(
    private val profilePictureUriProvider: ProfilePictureUriProvider
) : Presenter() {

  override var state = SignUpEmailState()

  override suspend fun render(renderer: Renderer) {
    renderer(state)
  }

  /**
   * Events are handled one at a time; a slow ContinueEvent holds back every later event until its
   * await returns.
   */
  override suspend fun present(events: EventChannel) = events.consumeEach { event ->
    when (event) {
      is ForwardEvent -> events.send(event)
      is EmailChanged -> {
        events.send(ProfileEmailUpdate(event.email, state.profilePictureUri))
      }
      // If the provider yields a left value, bind stops the block before state is replaced, so the
      // old picture stays.
      ContinueEvent -> DeferredEither.binding {
        val uri = profilePictureUriProvider().bind()
        state = SignUpEmailState(uri)
        right(Unit)
      }.await()
    }
  }
}
