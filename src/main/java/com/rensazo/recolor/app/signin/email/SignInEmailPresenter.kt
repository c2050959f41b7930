package com.rensazo.recolor.app.signin.email

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.`catch`
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import kotlinx.coroutines.channels.consumeEach
import unnamed.AuthInteractor
import unnamed.Connection
import unnamed.Navigation
import unnamed.ResetPassword
import unnamed.SignIn
import unnamed.SignInEmailI
import unnamed.SignInEmailState
import unnamed.SignedIn

/**
 * Turns sign-in and password-reset intents into state changes on the connection; navigation
 * intents pass straight through via emit.
 */
internal class SignInEmailPresenter(private val authInteractor: AuthInteractor) : Presenter<SignInEmailI, SignInEmailState>() {
  override var state: SignInEmailState = SignInEmailState()
    protected set

  override suspend fun present(intents: Connection<SignInEmailI, SignInEmailState>) {
    // Intents are handled one at a time in arrival order; this suspends until the connection
    // closes.
    intents.consumeEach { intent ->
      when (intent) {
        is SignIn -> signIn(intents, intent.email(), intent.password())
        is ResetPassword -> resetPassword(intents, intent.email())
        is Navigation -> intents.emit(intent)
      }
    }
  }

  private fun resetPassword(connection: Connection<SignInEmailI, SignInEmailState>, email: String) {
    connection.modifyState { it.copy(email = email, error = null, loading = true) }

    // The reset result is replaced by the email, so the map below sees the address rather than the
    // interactor's value.
    val resetRequest = authInteractor.resetPassword(email)
      .replace(email)

    val reset = resetRequest.map { _ ->
      connection.modifyState { it.copy(loading = false) }
    }

    // A failure is shown in the state and then recovered as success.
    reset.`catch` { error ->
      connection.modifyState { it.copy(error = error, loading = false) }

      DeferredEither.pureRight(Unit)
    }
  }

  private fun signIn(connection: Connection<SignInEmailI, SignInEmailState>, email: String, password: String) {
    // The email in state is cleared here, unlike resetPassword, which stores the entered address.
    connection.modifyState { it.copy(email = "", error = null, loading = true) }

    val signInRequest = authInteractor.signIn(email, password)

    // On success only an event is emitted; loading stays true because state is not modified here.
    val signedIn = signInRequest.map { context ->
      connection.emit(SignedIn(context))
    }

    // A failure is shown in the state and then recovered as success.
    signedIn.`catch` { error ->
      connection.modifyState { it.copy(error = error, loading = false) }

      DeferredEither.pureRight(Unit)
    }
  }
}
