/*
 * Hosts the email sign-in screen: the presenter is built from the application's auth interactor,
 * and the UI wraps the view binding. Each navigation value that reaches renderState clears both
 * inputs, then either pops this controller or, after sign-in, routes on whether the user context
 * carries a user.
 */
package com.rensazo.recolor.app.signin.email

import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.signin.signup.displayname.SignUpDisplayNameSocialController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.SigninEmailBinding
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.app.signin.email.GoBack as Back
import unnamed.PushOptions as PushChangeHandler
import com.rensazo.recolor.app.signin.email.SignInEmailNav as SignInEmailNavigation
import kotlinx.coroutines.Job as UiJob
import unnamed.SignInEmailState
import unnamed.clearInput
import com.rensazo.recolor.app.util.conductor.push as pushController
import unnamed.viewBinding

class SignInEmailController : ArchController<SignInEmailIntent, SignInEmailState, SignInEmailNavigation>(R.layout.signin_email) {
  private val binding by viewBinding(SigninEmailBinding::bind)

  /**
   * applicationContext!! throws if the controller is not attached to a context when the presenter
   * is requested.
   */
  override fun presenterProvider(): Presenter<SignInEmailIntent, SignInEmailState, SignInEmailNavigation> =
      SignInEmailPresenter((applicationContext!! as RecolorApplication).authInteractor)

  override fun createUi(view: View, uiJob: UiJob): SignInEmailUi =
      SignInEmailUi(binding)

  override fun renderState(state: SignInEmailNavigation) {
    onNavigation(state)
  }

  private fun clearInputs() {
    with(binding) {
      emailInput.clearInput()
      passwordInput.clearInput()
    }
  }

  private fun handleUser(context: UserContext) {
    // A sign-in whose context has no user object leads to the display-name step; otherwise the
    // moderator-message check runs with true.
    if (context.user == null) {
      pushController(SignUpDisplayNameSocialController(), changeHandler = PushChangeHandler(false))
    } else {
      checkModeratorMessage(true)
    }
  }

  protected fun onNavigation(nav: SignInEmailNavigation) {
    // Inputs are cleared for every navigation value, including the ones the else branch ignores.
    clearInputs()
    when (nav) {
      Back -> router.popController(this)
      is SignedIn -> handleUser(nav.userContext)
      // The presenter handles sign-in and password reset; the privacy page is not opened from here.
      else -> Unit
    }
  }
}
