/*
 * Routes intents read one by one from the input channel. Sign-in and password-reset requests go to
 * the auth interactor, and navigation intents are forwarded unchanged. Each request first renders
 * a loading state with any error cleared. On success, a reset clears loading and a sign-in
 * navigates to SignedIn with the returned context. On failure, the error is stored and loading is
 * cleared. Every state change goes through modifyState, which renders and stores the new state.
 */
package com.rensazo.recolor.app.signin.email

import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import kotlinx.coroutines.channels.consumeEach
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.app.util.arch.relay.IntentInput
import com.rensazo.recolor.app.signin.email.SignInEmailNav as Navigation
import com.rensazo.recolor.app.signin.email.ForgotPassword as ResetPassword
import com.rensazo.recolor.app.signin.email.SignInEmailIntent as SignInEmailI
import unnamed.SignInEmailState

private typealias Connection<I, S> = IntentInput<I, S, Navigation>

internal class SignInEmailPresenter(private val authInteractor: AuthInteractor) : Presenter<SignInEmailI, SignInEmailState, Navigation>() {
  override var state: SignInEmailState = SignInEmailState()
    public set

  // The new state is rendered inside also before the assignment, so state still holds the old
  // value while render runs.
  private fun Connection<SignInEmailI, SignInEmailState>.modifyState(f: (SignInEmailState) -> SignInEmailState) {
    state = f(state).also { render(it) }
  }

  override suspend fun start(intents: Connection<SignInEmailI, SignInEmailState>) {
    intents.consumeEach { intent ->
      when (intent) {
        is SignIn -> signIn(intents, intent.email, intent.password)
        is ResetPassword -> resetPassword(intents, intent.email)
        is Navigation -> intents.navigate(intent)
      }
    }
  }

  private fun resetPassword(connection: Connection<SignInEmailI, SignInEmailState>, email: String) {
    // Keeps the submitted email in state, unlike signIn, which blanks it.
    connection.modifyState { it.copy(email = email, error = null, loading = true) }

    val resetRequest = authInteractor.resetPassword(email)
      .replace(email)

    val reset = resetRequest.map { _ ->
      connection.modifyState { it.copy(loading = false) }
    }

    // A failure is shown in the state and then recovered as success.
    reset.catchWith { error ->
      connection.modifyState { it.copy(error = error, loading = false) }

      DeferredEither.right(Unit)
    }
  }

  private fun signIn(connection: Connection<SignInEmailI, SignInEmailState>, email: String, password: String) {
    connection.modifyState { it.copy(email = "", error = null, loading = true) }

    val signInRequest = authInteractor.signIn(email, password)

    // Loading is not cleared on success; the screen navigates away with the context the interactor
    // returned.
    val signedIn = signInRequest.map { context ->
      connection.navigate(SignedIn(context))
    }

    // A failure is shown in the state and then recovered as success.
    signedIn.catchWith { error ->
      connection.modifyState { it.copy(error = error, loading = false) }

      DeferredEither.right(Unit)
    }
  }
}
