/*
 * Hosts the sign-up password step: it builds the presenter, turns navigation values into router
 * actions, and connects the image picker to a suspending result. When the presenter asks for a
 * profile picture, the controller stores a fresh CompletableDeferred in pendingResult and launches
 * the picker through the activity. It then returns that deferred as a DeferredEither, and
 * onActivityResult completes it later with the returned Uri. Navigation either pops this
 * controller, pushes the privacy page, or pushes the display-name step with the email, password
 * and picture Uri.
 */
package com.rensazo.recolor.app.signin.signup.password

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.R
import com.rensazo.recolor.app.signin.signup.displayname.SignUpDisplayNameController
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import unnamed.SignUpPasswordBinding as SignupPasswordBinding
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.app.signin.signup.password.GoBack as NavigateBack
import unnamed.RequestOptions
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import unnamed.PushOptions as TransitionOptions
import androidx.core.os.bundleOf as args
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.signin.privacy.privacyPage
import unnamed.push
import unnamed.resultOrError as toEither
import unnamed.viewBinding

class SignUpPasswordController(args: Bundle) : ArchController<SignUpPasswordIntent, SignUpEmailState, SignUpPasswordNav>(R.layout.signup_password, args) {
  /**
   * Puts the email and the optional picture Uri into the args Bundle under the same keys that the
   * properties below read back.
   */
  constructor(email: String, uri: Uri?): this(
    args(
      "email" to email,
      "profilePicture" to uri
    )
  )

  /**
   * The cast throws if the Bundle has no "email" string, so every caller must supply one.
   */
  private val email: String = args.getString("email") as String
  private val profilePicture: Uri? = args.getParcelable("profilePicture")

  private val binding: SignupPasswordBinding by viewBinding(SignupPasswordBinding::bind)

  init {
    // The picked profile picture comes back to onActivityResult under this code.
    registerForActivityResult(74686)
  }

  // completed once the picker activity returns
  private var pendingResult: CompletableDeferred<Either<AppError, Uri?>>? = null

  /**
   * pendingResult is assigned before the picker launches, so a result that arrives in
   * onActivityResult finds a deferred to complete. A later request replaces the earlier deferred.
   */
  override fun presenterProvider() = SignUpPasswordPresenter(profilePicture) {
    CompletableDeferred<Either<AppError, Uri?>>().also {
      pendingResult = it
    }.also {
      pickProfilePicture()
    }.let {
      // The deferred is used as-is if it already is a DeferredEither; otherwise it is wrapped in
      // one.
      it as? DeferredEither<AppError, Uri?> ?: DeferredEither(it)
    }
  }

  override fun createUi(view: View, uiJob: Job) = SignUpPasswordUi(binding)

  override fun renderState(state: SignUpPasswordNav) = onNavigate(state)

  fun onNavigate(nav: SignUpPasswordNav) {
    when (nav) {
      NavigateBack -> { router.popController(this) }
      ViewPrivacy -> push(privacyPage())
      is SelectPasswordNav -> push(
        SignUpDisplayNameController(email, nav.password, nav.profilePictureUri),
        options = TransitionOptions(false)
      )
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    // 74686: request code used when picking the profile picture
    if (requestCode == 74686) {
      if (resultCode == Activity.RESULT_OK) {
        // Only RESULT_OK completes the deferred. A Left from the conversion passes through
        // unchanged, and a Right is narrowed to the Intent's data Uri, which may be null.
        pendingResult?.complete(
          when (val res = data.toEither(UnexpectedError)) {
            is Left -> res
            is Right -> Right(res.value.data)
          }
        )
      }
    } else {
      // Request codes other than the picker's go to the base handling.
      super.onActivityResult(requestCode, resultCode, data)
    }
  }

  /**
   * Nothing is launched if the activity is not a BaseActivity or returns no request. The lambda
   * given to launchSafe pops the current controller.
   */
  private fun pickProfilePicture() = (activity as? BaseActivity)
    ?.imagePickerRequest(74686)
    ?.let {
      launchSafe(it, RequestOptions.standard()) {
        router.popCurrentController()
      }
    }
}
