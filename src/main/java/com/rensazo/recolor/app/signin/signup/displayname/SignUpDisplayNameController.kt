/*
 * Second step of sign-up: it reads the email, password and optional profile picture from its
 * argument bundle and acts on the navigation values its presenter emits. A display-name value
 * shows the progress overlay, signs up, then creates the user, uploading the picture first if one
 * is set, and reports the outcome in an alert dialog. The presenter gets a callback that opens the
 * image picker and returns a deferred result, which onActivityResult completes later.
 * pendingResult links the two, so the picker must be launched before its result arrives. A
 * successful sign-up logs an analytics event and finishes sign-in only when OK is tapped.
 */
package com.rensazo.recolor.app.signin.signup.displayname

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError as mapLeftTo
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fold
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.app.signin.privacy.privacyPage
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import com.rensazo.recolor.domain.auth.UserCollision as AccountExistsError
import com.rensazo.recolor.domain.auth.AuthError
import com.rensazo.recolor.domain.auth.CreateUserError
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.app.signin.signup.displayname.GoBack as NavigateBack
import unnamed.R
import unnamed.DeferredResult as ResultChannel
import com.rensazo.recolor.app.signin.signup.SignUpState
import com.rensazo.recolor.domain.analytics.SignedUp as SignedUpEvent
import unnamed.SignupDisplayNameBinding
import kotlinx.coroutines.Job as UiJob
import com.rensazo.recolor.domain.auth.WeakPasswordError
import androidx.core.os.bundleOf
import unnamed.finishSignIn
import unnamed.resultOrError as orElse
import unnamed.pickProfilePictureInput as profilePictureRequest
import unnamed.push
import unnamed.readImageBytes
import unnamed.viewBinding

class SignUpDisplayNameController(args: Bundle) : ArchController<SignUpDisplayNameIntent, SignUpState, SignUpDisplayNameNav>(R.layout.signup_display_name, args) {

  /**
   * Packs the values under the same keys the fields below read back, so the controller can be
   * rebuilt from its bundle alone.
   */
  constructor(email: String, password: String, profilePictureUri: Uri?) : this(
    bundleOf("email" to email, "password" to password, "profilePicture" to profilePictureUri)
  )

  override fun createUi(view: View, uiJob: UiJob): SignUpDisplayNameUi = SignUpDisplayNameUi(binding)

  /**
   * The casts throw if email or password is missing from the bundle; only the picture key may be
   * absent or null.
   */
  private val email = args.getString("email") as String
  private val password = args.getString("password") as String
  private val profilePictureUri = args.getParcelable<Uri>("profilePicture")

  init {
    // Lets onActivityResult receive the result of the profile picture picker
    registerForActivityResult(PROFILE_PICTURE_REQUEST_CODE)
  }

  private val binding by viewBinding(SignupDisplayNameBinding::bind)

  override fun presenterProvider(): SignUpDisplayNamePresenter {
    // Each picker request makes a new channel and stores it in pendingResult before launching,
    // replacing any earlier channel.
    return SignUpDisplayNamePresenter(profilePictureUri) {
      ResultChannel<Either<AppError, Uri?>>().also {
        pendingResult = it
        pickProfilePicture()
      }.toDeferredEither()
    }
  }

  /**
   * The state type here is the navigation type, so rendering only dispatches navigation.
   */
  override fun renderState(state: SignUpDisplayNameNav) = handleNavigation(state)

  fun handleNavigation(nav: SignUpDisplayNameNav) {
    when (nav) {
      NavigateBack -> router.popController(this)
      ViewPrivacy -> push(privacyPage())
      is SelectDisplayNameNav -> {
        // The overlay shown here is hidden again by showError or handleAuthSuccess once sign-up
        // finishes.
        binding.signUpDisplayNameProgressBarOverlay.let {
          if (it.root.visibility != View.VISIBLE) it.root.visibility = View.VISIBLE
        }
        signUp(nav.displayName, nav.profilePictureUri)
      }
    }
  }

  private fun showError(messageRes: Int) {
    // If the controller has no activity, no dialog appears and the overlay stays visible.
    activity?.let { activity ->
      binding.signUpDisplayNameProgressBarOverlay.let {
        if (it.root.visibility != View.GONE) it.root.visibility = View.GONE
      }
      activity.alertDialog(
        R.string.sign_up_error_title,
        messageRes = messageRes
      ).show()
    }
  }

  private fun handleAuthError(error: AuthError) {
    showError(
      when (error) {
        // Every other error, including the CreateUserError that signUp substitutes, falls through
        // to the generic message.
        AccountExistsError -> R.string.sign_up_error_account_exists
        WeakPasswordError -> R.string.sign_up_error_weak_password
        else -> R.string.sign_up_error_generic
      }
    )
  }

  private fun handleAuthSuccess(email: String) {
    val activity = activity
    val view = view
    // Both activity and view are needed, since the welcome text is formatted with the email
    // through the view's resources.
    if (activity != null && view != null) {
      binding.signUpDisplayNameProgressBarOverlay.let {
        if (it.root.visibility != View.GONE) it.root.visibility = View.GONE
      }
      activity.alertDialog(
        R.string.welcome,
        message = view.resources.getString(R.string.any_welcome_desc, email),
        positiveRes = R.string.ok, onPositive = {
          (applicationContext!! as RecolorApplication).logger.log(SignedUpEvent)
          router.finishSignIn()
        }
      ).show()
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when (requestCode) {
      PROFILE_PICTURE_REQUEST_CODE -> {
        if (resultCode == Activity.RESULT_OK) {
          // On RESULT_OK the nullable Intent becomes an Either with UnexpectedError as its error,
          // and a success is mapped to the Intent's data Uri.
          pendingResult?.complete(data.orElse(UnexpectedError).map { it.data })
        } else {
          // A cancelled or failed pick still completes the channel with an error, so the
          // presenter's deferred result does not stay pending.
          pendingResult?.complete(Left(UnexpectedError))
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  private fun signUp(
    displayName: String,
    profilePictureUri: Uri?
  ) =
    (applicationContext!! as RecolorApplication).statusContext.signUp(email, password).flatMap {
      createUser(displayName, profilePictureUri).mapLeftTo(CreateUserError)
    }.fold(
      { handleAuthError(it) },
      { handleAuthSuccess(email) }
    )

  private fun createUser(
    displayName: String,
    profilePictureUri: Uri?
  ): DeferredEither<AppError, Unit> = DeferredEither.digestDeferred {
    (applicationContext!! as RecolorApplication)
      .statusContext
      .createUser(displayName, profilePictureUri?.let { uploadProfilePicture(it) }?.bind())
  }

  private fun uploadProfilePicture(profilePictureUri: Uri): DeferredEither<AppError, String> = DeferredEither.digestDeferred {
    // A missing activity or unreadable image bytes each fail as UnexpectedError before any upload
    // is attempted.
    val contentResolver = activity.fromNullable(UnexpectedError).bind().contentResolver
    val bytes = contentResolver.readImageBytes(profilePictureUri).fromNullable(UnexpectedError).bind()
    (applicationContext!! as RecolorApplication)
      .uploader
      .upload(bytes)
  }

  /**
   * Written by the presenter's picker callback and completed in onActivityResult.
   */
  private var pendingResult: ResultChannel<Either<AppError, Uri?>>? = null

  /**
   * Nothing is launched if the activity is not a BaseActivity or returns no launcher; the trailing
   * block passed to launchSafe pops the current controller.
   */
  private fun pickProfilePicture() {
    (activity as? BaseActivity)?.resultLauncher(PROFILE_PICTURE_REQUEST_CODE)?.let { launcher ->
      launchSafe(launcher, profilePictureRequest()) {
        router.popCurrentController()
      }
    }
  }

  companion object {
    /**
     * The same code is used for registration, the launcher lookup and the onActivityResult
     * dispatch, so all three must agree.
     */
    private const val PROFILE_PICTURE_REQUEST_CODE = 74686
  }
}
