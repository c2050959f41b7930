/*
 * Runs the sign-in options screen, offering Google, Facebook and email sign-in plus registration,
 * privacy and back navigation. Both social flows end in an AuthResultDeferred: Google's through
 * onActivityResult and completeGoogleSignIn, Facebook's through loginCallback and onLoginSuccess.
 * handleAuthResult then splits the result into an AuthEvent, which shows an error or restarts
 * Google, or a UserContext, which goes on to the display-name step or to the moderator check. A
 * full-screen progress overlay is shown when a flow starts, and each outcome hides it except a
 * successful sign-in with a user.
 */
package com.rensazo.recolor.app.signin.options

import android.app.Activity
import android.content.Intent
import android.view.View
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.firebase.auth.FacebookAuthProvider
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.moderator.checkModeratorMessage
import com.rensazo.recolor.app.moderator.checkPaywall
import com.rensazo.recolor.app.signin.email.SignInEmailController
import com.rensazo.recolor.app.signin.SignInTag
import com.rensazo.recolor.app.util.conductor.Tagged
import com.rensazo.recolor.app.signin.signup.displayname.SignUpDisplayNameSocialController
import com.rensazo.recolor.app.signin.signup.email.SignUpEmailController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.arch.auth.GoogleSignInHandler
import com.rensazo.recolor.app.util.arch.auth.GoogleSignInSyntax
import com.rensazo.recolor.app.util.view.dialogs.errorDialog
import com.rensazo.recolor.app.util.view.showEmailAlertDialog
import unnamed.SignInOptionsBinding as SigninOptionsBinding
import com.rensazo.recolor.domain.auth.UserContext
import kotlin.LazyThreadSafetyMode.NONE
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.AuthEvent
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.AuthResultDeferred
import unnamed.AuthSyntax
import com.rensazo.recolor.app.signin.options.GoBack as Back
import unnamed.AuthEvent.Cancelled
import com.rensazo.recolor.domain.analytics.SignedIn as DateSignedInEvent
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.app.signin.options.SignInEmail as Email
import unnamed.AuthEvent.Error
import com.rensazo.recolor.app.signin.options.ErrorDialog
import com.rensazo.recolor.app.signin.options.SignInFacebook as Facebook
import com.rensazo.recolor.data.analytics.AnalyticsLogger as GoogleAnalytics
import unnamed.AuthEvent.GoogleSignIn
import com.rensazo.recolor.app.signin.options.Home
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.signin.options.SignInOptionsNav as NavigationCommand
import unnamed.AuthEvent.Network
import com.rensazo.recolor.R.string as RId
import com.rensazo.recolor.app.signin.options.SignUpEmail as Register
import unnamed.ScreenFactory
import unnamed.SignInOptionsAuthSyntax
import com.rensazo.recolor.R.layout as StringRId
import unnamed.viewBinding as binding
import unnamed.push as navigate
import com.rensazo.recolor.app.signin.privacy.privacyPage
import unnamed.FacebookPermissions

class SignInOptionsController :
  ArchController<SignInOptionsIntent, Unit, NavigationCommand>(StringRId.signup_title),
  GoogleSignInSyntax,
  AuthSyntax by SignInOptionsAuthSyntax, Tagged by SignInTag {
  /**
   * Built on first use with no locking; casting context to RecolorApplication throws if this runs
   * before the controller has a context.
   */
  private val google: GoogleSignInHandler by lazy(NONE) {
    GoogleSignInHandler(context as RecolorApplication)
  }
  private val callbackManager: CallbackManager by lazy(NONE) { CallbackManager.Factory.create() }
  private val loginManager: LoginManager by lazy(NONE) { LoginManager.getInstance() }

  /**
   * A cancel only hides the overlay, while an error shows the cancelled message; a success goes on
   * to Firebase sign-in.
   */
  private val loginCallback = object : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
      onLoginSuccess(result)
    }

    override fun onCancel() {
      progress(View.GONE)
    }

    override fun onError(error: FacebookException) {
      showErrorMessage(RId.layout_error_cancelled)
    }
  }

  /**
   * Both request codes are registered when the controller is built, before either flow can start.
   */
  init {
    // Facebook login request code
    registerRequestCode(64206)
    registerRequestCode(RC_GOOGLE_SIGN_IN)
  }

  private val binding: SigninOptionsBinding by binding(SigninOptionsBinding::bind)

  override fun presenterProvider(): SignInOptionsPresenter = SignInOptionsPresenter()

  override fun createUi(view: View, uiJob: Job): SignInOptionsUi =
    SignInOptionsUi(binding)

  /**
   * Read from the application on each access, so it needs an attached context.
   */
  override val auth: AuthInteractor get() = (context as RecolorApplication).authInteractor
  override val analytics: GoogleAnalytics get() = (context as RecolorApplication).logger
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      RC_GOOGLE_SIGN_IN -> {
        // The overlay is hidden for every Google result; only RESULT_OK with its data goes on to
        // complete sign-in, and any other code drops the result.
        launch(AppDispatchers.ui) { progress(View.GONE) }
        when (resultCode) {
          Activity.RESULT_OK -> data
          else -> null
        }?.completeGoogleSignIn()?.handleAuthResult()
      }
    }
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)
    // Ties the shared LoginManager to this controller's callbackManager, so a Facebook login
    // started from navigateTo reports to loginCallback.
    loginManager.registerCallback(callbackManager, loginCallback)
  }

  override fun onAttach(view: View) {
    super.onAttach(view)
    // Checks the paywall on each attach, on the checks dispatcher.
    launch(AppDispatchers.checks) { checkPaywall(false) }
  }

  /**
   * With no activity nothing happens, and the overlay is not hidden either.
   */
  private fun showErrorMessage(err: Int) {
    activity?.let {
      progress(View.GONE)
      it.errorDialog(RId.layout_error_title, message = err).show()
    }
  }

  private fun AuthEvent.handleAuthEvent() {
    when (this) {
      Error -> showErrorMessage(RId.layout_error_generic)
      Network -> showErrorMessage(RId.layout_error_network)
      Cancelled -> showErrorMessage(RId.layout_error_cancelled)
      // This event restarts the Google flow instead of showing a message.
      GoogleSignIn -> startGoogleSignIn()
    }
  }

  /**
   * Waits for the result on the UI dispatcher, because both branches touch views or navigation.
   */
  private fun AuthResultDeferred.handleAuthResult() = launch(AppDispatchers.ui) {
    when (val r = await()) {
      is Either.Left -> r.l.handleAuthEvent()
      is Either.Right -> r.r.handleAuthSuccess()
    }
  }

  private fun UserContext.handleAuthSuccess() {
    when {
      // With no user, the overlay is hidden and the display-name screen is pushed. Otherwise the
      // overlay stays visible while the signed-in event is logged and the moderator check runs.
      user == null -> {
        progress(View.GONE)
        navigate(SignUpDisplayNameSocialController(), options = NavOptions(false))
      }
      else -> {
        (context as RecolorApplication).logger.log(DateSignedInEvent)
        launch(AppDispatchers.checks) { checkModeratorMessage(true) }
      }
    }
  }

  private fun progress(v: Int = View.VISIBLE) {
    // The visibility is written only when it changes, so repeated calls leave the view as it is.
    if (v != binding.signInOptionsProgressBarOverlay.root.visibility) {
      binding.signInOptionsProgressBarOverlay.root.visibility = v
    }
  }

  private fun startGoogleSignIn() {
    // The overlay is shown only with both an activity and a view. The intent is still launched
    // with an activity alone, and nothing launches if resultLauncher returns null.
    if (activity != null && view != null) {
      progress()
    }

    (activity as? BaseActivity)?.apply {
      resultLauncher(RC_GOOGLE_SIGN_IN)?.launchForResult(google.signInIntent)
    }
  }

  /**
   * Each rendered state is handled as a navigation command.
   */
  override fun renderState(state: NavigationCommand) = navigateTo(state)

  override fun navigateTo(nav: NavigationCommand) {
    when (nav) {
      // The Google option: the account is signed out and Google's sign-in starts (no message to show first).
      SignInGoogle -> navigateTo(ErrorDialog(null))
      ViewPrivacy -> navigate(privacyPage())
      Back -> router.popController(this)
      Register -> navigate(SignUpEmailController(), options = NavOptions(false))
      Email -> navigate(SignInEmailController(), options = NavOptions(false))
      is ErrorDialog -> (activity as? BaseActivity)?.run {
        // A non-null message shows a dialog. Its restart action signs out and revokes access
        // before starting again, and the other action just starts again. A null message, or an
        // activity that is not a BaseActivity, falls to the branch below.
        nav.errorMessage?.let {
          showEmailAlertDialog(
              binding,
              RId.layout_error_cancelled_google,
              it,
              RId.action_restart,
              {
                google.signOut()
                google.revokeAccess()
                startGoogleSignIn()
              },
              { startGoogleSignIn() }
          )
        }
      } ?: when {
        else -> {
          google.signOut()
          startGoogleSignIn()
        }
      }
      // The overlay is shown first, and the login result comes back through loginCallback.
      Facebook -> (activity as? BaseActivity)?.let {
        progress()
        loginManager.logInWithReadPermissions(it, callbackManager, FacebookPermissions.getPermissions())
      }
      Home -> navigate(ScreenFactory.home(context as RecolorApplication))
    }
  }

  companion object {
    private const val RC_GOOGLE_SIGN_IN = 4645
  }

  private fun onLoginSuccess(result: LoginResult) {
    // Turns the Facebook access token into a Firebase credential and sends the sign-in result to
    // the same handler as Google.
    auth.signIn(FacebookAuthProvider.getCredential(result.accessToken.token)).handleAuthResult()
  }
}
