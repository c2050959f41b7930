/*
 * Hosts the sign-up email step and turns its navigation values into router moves. The presenter
 * receives a function that asks for a profile picture. Each call stores a fresh DeferredResult in
 * pendingResult, then launches the picker through the activity's launcher. The outcome comes back
 * through onActivityResult or the launch failure callback, which completes that stored deferred.
 */
package com.rensazo.recolor.app.signin.signup.email

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import com.rensazo.recolor.app.signin.signup.password.SignUpPasswordController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import unnamed.DeferredResult
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.R.layout as Layouts
import unnamed.PushOptions as NavOptions
import com.rensazo.recolor.app.signin.signup.email.SelectEmailNav as ProfileEmailUpdate
import com.rensazo.recolor.app.signin.signup.SignUpState
import com.rensazo.recolor.app.signin.privacy.privacyPage
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.app.signin.signup.email.SignUpEmailNav as SignUpEmailNavigation
import unnamed.SignupEmailBinding
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.app.util.conductor.push as navigate
import unnamed.pickProfilePictureInput
import unnamed.resultOrError
import unnamed.viewBinding

class SignUpEmailController : ArchController<SignUpEmailIntent, SignUpState, SignUpEmailNavigation>(
  Layouts.signupEmail
) {
  /**
   * Holds only the latest request, because each call overwrites it; it is not cleared after
   * completion.
   */
  private var pendingResult: DeferredResult<Either<AppError, Uri?>>? = null
  private val binding by viewBinding(SignupEmailBinding::bind)

  init {
    // This request code must match the one passed to resultLauncher and the one checked in
    // onActivityResult.
    registerForActivityResult(74686)
  }

  override fun presenterProvider(): SignUpEmailPresenter = SignUpEmailPresenter {
    val deferred = DeferredResult<Either<AppError, Uri?>>()
    // Stored before launching so that any result or launch failure finds the deferred to complete.
    pendingResult = deferred
    requestProfilePicture()
    // A DeferredResult that is already a DeferredEither is returned as it is; otherwise it is
    // wrapped.
    deferred as? DeferredEither<AppError, Uri?> ?: DeferredEither(deferred)
  }

  override fun createUi(
    view: View,
    uiJob: UiJob
  ): SignUpEmailUi = SignUpEmailUi(binding)

  override fun renderState(state: SignUpEmailNavigation) = handleNavigation(state)

  fun handleNavigation(nav: SignUpEmailNavigation) {
    when (nav) {
      GoBack -> router.popController(this)
      ViewPrivacy -> navigate(privacyPage())
      is ProfileEmailUpdate ->
        navigate(SignUpPasswordController(nav.email, nav.profilePictureUri), changeHandler = NavOptions(false))
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == 74686) {
      // A cancelled or failed pick ends the presenter's wait without a picture.
      if (resultCode == Activity.RESULT_OK) {
        // On success, the intent is turned into an Either with UnexpectedError as its error value,
        // and the right side is mapped to its data URI.
        pendingResult?.complete(data.resultOrError(UnexpectedError).map { it.data })
      } else {
        pendingResult?.complete(Left(UnexpectedError))
      }
    } else {
      // Results for any other request code go to the default handling.
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Returns null when the activity is not a BaseActivity or has no launcher for the code; the
   * caller ignores this value.
   */
  private fun requestProfilePicture(): Unit? {
    val baseActivity = activity as? BaseActivity ?: return null
    val launcher = baseActivity.resultLauncher(74686) ?: return null
    launcher.launchSafe(pickProfilePictureInput()) {
      // No picker: the presenter's wait for a picture ends without one.
      pendingResult?.complete(Left(UnexpectedError))
    }
    return Unit
  }
}
