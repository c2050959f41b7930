package com.rensazo.recolor.app.signin.signup.password

import android.net.Uri
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.channels.consumeEach
import unnamed.EitherKind
import unnamed.EventConnection
import unnamed.PickProfilePicture
import unnamed.SelectPasswordNav
import unnamed.SignUpEmailState
import unnamed.SignUpPasswordNav
import unnamed.SubmitPassword
import unnamed.ViewConnection

class SignUpPasswordPresenter(
  uri: Uri?,
  private val profilePictureUriProvider: () -> EitherKind<AppError, Uri?>
) : Presenter<SignUpEmailState, SignUpPasswordNav>() {
  override var state: SignUpEmailState = SignUpEmailState(uri)

  override suspend fun present(connection: EventConnection) = connection.consumeEach {
    when (it) {
      is SignUpPasswordNav -> connection.navigate(it)
      is SubmitPassword -> connection.navigate(SelectPasswordNav(it.password, state.profilePicture))
      // Awaiting here holds up the event loop, so later events are handled only after the picker
      // result arrives.
      PickProfilePicture -> DeferredEither {
        // A Left stops the block here, leaving the current picture in state.
        val picked = profilePictureUriProvider().bind()
        state = SignUpEmailState(picked)
        just(Unit)
      }.await()
    }
  }

  override suspend fun restore(view: ViewConnection) = view.render(state)
}
