/*
 * Binds the sign-up email layout. Clicks become intents through route, and a text watcher
 * validates the typed email to set the field error and enable the next button. render loads the
 * profile picture from state with Glide. The next button starts disabled, so only the watcher can
 * enable it.
 */
package com.rensazo.recolor.app.signin.signup.email

import android.text.Editable
import android.text.TextWatcher
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import com.rensazo.recolor.app.signin.signup.email.SignUpEmailIntent as RClickableEvent
import com.rensazo.recolor.app.signin.signup.email.SelectEmail as EmailChanged
import com.rensazo.recolor.app.signin.signup.email.PickProfilePicture as ContinueEvent
import com.rensazo.recolor.app.signin.signup.email.GoBack as BackEvent
import unnamed.SignupEmailBinding as SignUpEmailBinding
import unnamed.InvalidEmail as EmailErrorKey
import unnamed.applyStandardInsets as applySystemWindowInsetsPadding
import unnamed.errorOrNull as leftOrNull
import unnamed.findRequestManager
import unnamed.toEmail

class SignUpEmailUi(override val binding: SignUpEmailBinding) :
    ArchUi<RClickableEvent, SignUpEmailState>() {

  /**
   * The watcher looks messages up with getValue, which throws for any error key not listed here;
   * only EmailErrorKey is listed.
   */
  private val errorMessages = mapOf(
      EmailErrorKey to binding.root.resources.getString(R.string.error_email)
  )

  init {
    with(binding) {
      // Consumes clicks without acting on them
      signUpButton.setOnClickListener { }

      // The next button sends the field's text as read at click time, not as it was when the flow
      // was built.
      with(signInNext) {
        isEnabled = false
        clicks().map { EmailChanged(emailInput.text.toString()) }.bindable()
      }
      profilePicture.clicks().map { ContinueEvent }.bindable()
      backButton.clicks().map { BackEvent }.bindable()

      // On API 31 exactly, the top inset padding goes on the next and back buttons; on any other
      // level it goes on the root instead.
      if (isApi31Exactly()) {
        signInNext.applySystemWindowInsetsPadding(top = true)
        backButton.applySystemWindowInsetsPadding(top = true)
      } else root.applySystemWindowInsetsPadding(top = true)

      emailInput.addTextChangedListener(EmailTextWatcher(this, this@SignUpEmailUi))
    }
  }

  private fun Flow<RClickableEvent>.bindable() = route()

  class EmailTextWatcher(
      private val binding: SignUpEmailBinding,
      private val ui: SignUpEmailUi
  ) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
      val email = s.toString()
      val validated = validateEmail(email)

      // The chain yields null, clearing the error, when the text is empty or validation gives no
      // Left value; otherwise that Left value picks the message.
      binding.emailInputLayout.error = email
          .takeUnless(String::isEmpty)
          ?.let { validated.leftOrNull() }
          ?.let(ui.errorMessages::getValue)

      // This is evaluated again on every edit, so the button follows the latest text.
      binding.signInNext.isEnabled = validated is ValidEmail
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
  }

  /**
   * If no request manager is found, nothing is loaded. The placeholder also serves as the error
   * image, and the picture is cropped to a circle.
   */
  override fun render(state: SignUpEmailState) {
    binding.root.findRequestManager()
        ?.load(state.profilePictureUri)
        ?.apply(
            RequestOptions()
                .placeholder(R.drawable.profile_picture_placeholder)
                .error(R.drawable.profile_picture_placeholder)
                .circleCrop()
        )
        ?.into(binding.profilePicture)
  }
}

/** A valid email (the email sign-in's check of the field). */
private typealias ValidEmail = com.rensazo.recolor.domain.util.functional.either.Right<*>

private fun validateEmail(email: String) = email.toEmail()
