/*
 * Drives the social sign-up screen where the user picks a display name and, optionally, a profile
 * picture. The presenter asks for a picture through a callback that stores a fresh
 * CompletableDeferred and opens the image picker, and onActivityResult later completes that
 * deferred. Navigation values from the presenter come in through renderState and are routed by
 * navigate. Creating a user first uploads any picked picture, then calls the auth interactor, and
 * either shows an error dialog or logs the sign-in and finishes the flow.
 */
package com.rensazo.recolor.app.signin.signup.displayname

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.annotation.StringRes
import com.rensazo.recolor.app.RecolorApplication
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.BaseActivity
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fold
import com.rensazo.recolor.domain.util.functional.deferredeither.toEitherIO
import kotlinx.coroutines.CompletableDeferred
import com.rensazo.recolor.app.signin.signup.displayname.GoBack as CloseNav
import com.rensazo.recolor.app.signin.signup.displayname.SelectDisplayNameNav as CreateUserNav
import com.rensazo.recolor.domain.analytics.SignedIn as DateSignedInEvent
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.app.signin.signup.SignUpState
import com.rensazo.recolor.app.signin.privacy.privacyPage
import com.rensazo.recolor.R.layout as Layouts
import unnamed.RequestMode
import unnamed.SignupDisplayNameBinding
import com.rensazo.recolor.R.string as Strings
import kotlinx.coroutines.Job as UiJob
import unnamed.finishSignIn
import unnamed.loadImageBytes
import unnamed.push
import unnamed.resultOrError as toEither
import unnamed.viewBinding

class SignUpDisplayNameSocialController :
    ArchController<SignUpDisplayNameIntent, SignUpState, SignUpDisplayNameNav>(Layouts.signup_display_name) {
    init {
        // The request code 74686 must match the one passed to pickImage and the one checked in
        // onActivityResult, or picker results are never routed back here.
        registerForActivityResult(74686)
    }

    private val binding: SignupDisplayNameBinding by viewBinding(SignupDisplayNameBinding::bind)
    /**
     * Holds the deferred for the latest picker request; each request replaces it, and it stays
     * null until the presenter first asks for a picture.
     */
    private var profilePictureResult: CompletableDeferred<Either<AppError, Uri?>>? = null

    private fun uploadProfilePicture(profilePictureUri: Uri): DeferredEither<AppError, String> = DeferredEither.binding {
        // A detached controller has no activity, so bind fails with UnexpectedError and skips the
        // upload.
        val bytes = activity.fromNullable(UnexpectedError).bind().contentResolver.let {
            it.loadImageBytes(profilePictureUri).toEitherIO(UnexpectedError).bind()
        }
        (applicationContext!! as RecolorApplication).bytesUploader.upload(bytes)
    }

    // Starts the image picker; its result arrives in onActivityResult
    private fun attachUploadResult() = (activity as? BaseActivity)
        ?.pickImage(74686)
        ?.let { launchRequest(it, RequestMode.forResult()) }

    /**
     * With no activity it returns at once, leaving the progress overlay as it is.
     */
    private fun showError(@StringRes errorStringRes: Int) {
        val activity = activity ?: return
        binding.signUpDisplayNameProgressBarOverlay.root.let {
            if (it.visibility != View.GONE) it.visibility = View.GONE
        }
        activity.okDialog(Strings.error_title, messageRes = errorStringRes).show()
    }

    private fun createUser(displayName: String, profilePictureUri: Uri?) = DeferredEither.binding {
        (applicationContext!! as RecolorApplication).authInteractor.createUser(
            displayName,
            profilePictureUri?.let { uploadProfilePicture(it) }?.bind())
    }.fold({
        showError(Strings.sign_up_error)
    }, {
        (applicationContext!! as RecolorApplication).logger.log(DateSignedInEvent)
        // The overlay shown in navigate is not hidden here because the sign-in flow ends.
        router.finishSignIn()
    })

    /**
     * Each navigation value the presenter emits is treated as a state to render.
     */
    override fun renderState(state: SignUpDisplayNameNav) = navigate(state)

    fun navigate(nav: SignUpDisplayNameNav) {
        when (nav) {
            CloseNav -> router.popController(this)

            ViewPrivacy -> push(privacyPage())

            is CreateUserNav -> {
                binding.signUpDisplayNameProgressBarOverlay.root.let {
                    // The overlay stays visible while the user is created and is hidden only by
                    // showError.
                    if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
                }
                createUser(nav.displayName, nav.profilePictureUri)
            }
        }
    }

    override fun presenterProvider(): SignUpDisplayNamePresenter =
        SignUpDisplayNamePresenter(null) {
            CompletableDeferred<Either<AppError, Uri?>>().also {
                profilePictureResult = it
                attachUploadResult()
            }.let {
                // Wraps the deferred in DeferredEither unless it already is one, so the presenter
                // gets the type it expects.
                it as? DeferredEither<AppError, Uri> ?: DeferredEither(it)
            }
        }

    override fun createUi(view: View, uiJob: UiJob): SignUpDisplayNameUi = SignUpDisplayNameUi(binding)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Any result completes the pending deferred; a cancelled pick completes it with
            // UnexpectedError, so the picture picked before stays.
            74686 -> {
                profilePictureResult?.complete(
                    (if (resultCode == Activity.RESULT_OK) data else null).toEither(UnexpectedError).map { it.data }
                )
            }

            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
