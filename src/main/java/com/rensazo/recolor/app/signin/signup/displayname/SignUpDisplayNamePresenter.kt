package com.rensazo.recolor.app.signin.signup.displayname

import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.ImagePickerClicked
import unnamed.NextClicked
import unnamed.NextWithData
import unnamed.PresenterChannel
import unnamed.PresenterOutput
import unnamed.ProfilePictureUriProvider
import unnamed.SignUpDisplayNameMsg
import unnamed.SignUpDisplayNameNavigation
import unnamed.SignUpEmailState

class SignUpDisplayNamePresenter(
    uri: Uri?,
    private val profilePictureUriProvider: ProfilePictureUriProvider
) : Presenter<SignUpDisplayNameMsg, SignUpEmailState>() {

  override var state: SignUpEmailState = SignUpEmailState(uri)
  override suspend fun emitInitialState(rz: PresenterOutput<SignUpEmailState>) {
    rz.render(state)
  }

  override suspend fun present(q: PresenterChannel<SignUpDisplayNameMsg, SignUpEmailState>) {
    q.consumeEach { m ->
      when (m) {
        is SignUpDisplayNameNavigation -> q.dispatch(m)
        is NextClicked -> q.dispatch(NextWithData(m.displayName, state.uri))
        ImagePickerClicked -> {
          // If the provider yields a left value, bind stops the block before the state is
          // replaced, so the previous uri is kept.
          DeferredEither.build {
            val uri = profilePictureUriProvider().bind()
            // The new state is stored but not rendered here; only the initial state is rendered.
            state = SignUpEmailState(uri)
            right(Unit)
          }.await()
        }
      }
    }
  }
}
