/*
 * Presenter for the sign-up display-name step, holding a SignUpState that carries the chosen
 * profile picture uri. doAttach renders the current state to a newly attached view. start handles
 * intents in order until the channel closes: navigation intents pass straight through, and a name
 * submission navigates onward with the stored uri. A picture request asks the provider for a uri
 * inside a DeferredEither block, stores it in state and then renders.
 */
package com.rensazo.recolor.app.signin.signup.displayname

import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.app.signin.signup.displayname.PickProfilePicture as ImagePickerClicked
import com.rensazo.recolor.app.signin.signup.displayname.SelectDisplayName as NextClicked
import com.rensazo.recolor.app.signin.signup.displayname.SelectDisplayNameNav as NextWithData
import com.rensazo.recolor.app.signin.signup.email.ProfilePictureUriProvider
import com.rensazo.recolor.app.signin.signup.displayname.SignUpDisplayNameIntent as SignUpDisplayNameMsg
import com.rensazo.recolor.app.signin.signup.displayname.SignUpDisplayNameNav as SignUpDisplayNameNavigation
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput

private typealias PresenterOutput<S> = Input<S, SignUpDisplayNameNavigation>
private typealias PresenterChannel<M, S> = IntentInput<M, S, SignUpDisplayNameNavigation>

class SignUpDisplayNamePresenter(
    uri: Uri?,
    private val profilePictureUriProvider: ProfilePictureUriProvider
) : Presenter<SignUpDisplayNameMsg, SignUpEmailState, SignUpDisplayNameNavigation>() {

  // Starts from the constructor's uri, which may be null when no picture has been chosen yet.
  override var state: SignUpEmailState = SignUpEmailState(uri)
  override suspend fun doAttach(rz: PresenterOutput<SignUpEmailState>) {
    rz.render(state)
  }

  override suspend fun start(q: PresenterChannel<SignUpDisplayNameMsg, SignUpEmailState>) {
    q.consumeEach { m ->
      when (m) {
        is SignUpDisplayNameNavigation -> q.navigate(m)
        is NextClicked -> q.navigate(NextWithData(m.displayName, state.profilePictureUri))
        ImagePickerClicked -> {
          DeferredEither {
            val uri = profilePictureUriProvider().bind()
            // The new state is stored here and rendered once the block completes.
            state = SignUpEmailState(uri)
            pure(Unit)
          }.await()
          // Rendering waits on await, so the next intent is read only after the provider has
          // finished.
          q.render(state)
        }
      }
    }
  }
}
