/*
 * Keeps the chosen profile picture in state and turns each incoming intent into navigation or a
 * picture pick. start handles the connection's events one at a time, so a picture pick holds back
 * later events until the provider's deferred completes. A picked Uri replaces the state, and a
 * submitted password navigates with the Uri currently in state.
 */
package com.rensazo.recolor.app.signin.signup.password

import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEitherKind as EitherKind
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import com.rensazo.recolor.app.signin.signup.password.SelectPassword as SubmitPassword
import com.rensazo.recolor.app.util.arch.relay.Input
import com.rensazo.recolor.app.util.arch.relay.IntentInput

private typealias EventConnection = IntentInput<SignUpPasswordIntent, SignUpEmailState, SignUpPasswordNav>
private typealias ViewConnection = Input<SignUpEmailState, SignUpPasswordNav>

class SignUpPasswordPresenter(
  uri: Uri?,
  private val profilePictureUriProvider: () -> EitherKind<AppError, Uri?>
) : Presenter<SignUpPasswordIntent, SignUpEmailState, SignUpPasswordNav>() {
  override var state: SignUpEmailState = SignUpEmailState(uri)

  override suspend fun start(connection: EventConnection) = connection.consumeEach {
    when (it) {
      is SignUpPasswordNav -> connection.navigate(it)
      is SubmitPassword -> connection.navigate(SelectPasswordNav(it.password, state.profilePictureUri))
      // If the provider yields a Left, bind stops the block before the assignment, so the state
      // keeps its previous picture.
      PickProfilePicture -> DeferredEither {
        val picked = profilePictureUriProvider().bind()
        state = SignUpEmailState(picked)
        just(Unit)
      }.await()
    }
  }

  override suspend fun doAttach(view: ViewConnection) = view.render(state)
}
