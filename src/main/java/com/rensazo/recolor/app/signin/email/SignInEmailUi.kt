/*
 * Builds the email sign-in form. Click flows, the keyboard action and a confirmation dialog turn
 * user actions into intents sent through openChannel, while two text watchers validate each field,
 * show inline errors and enable the login and forgot-password buttons. render shows or hides the
 * progress overlay and opens a dialog either for an error or, when no error is set but the state
 * carries an email, for the password reset. The watchers share this class's error maps and
 * setLoginEnabled, so the login button reflects both fields whichever one changed.
 */
package com.rensazo.recolor.app.signin.email

import android.text.Editable
import android.view.ContextThemeWrapper
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.rensazo.recolor.R
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.app.util.view.dialogs.okDialog
import com.rensazo.recolor.app.util.view.getAliveContext
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import com.rensazo.recolor.databinding.SigninEmailBinding
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import com.rensazo.recolor.app.util.view.edittext.DefaultTextWatcher as AfterTextChangedWatcher
import com.rensazo.recolor.app.signin.email.GoBack as Back
import com.rensazo.recolor.domain.auth.UserCollision as EmailAlreadyInUse
import com.rensazo.recolor.domain.auth.InvalidCredentials as EmailNotFound
import unnamed.InvalidEmail
import unnamed.InvalidPassword
import unnamed.PasswordTooShort
import com.rensazo.recolor.app.signin.email.ForgotPassword as ResetPasswordRequest
import unnamed.SignInEmailState
import com.rensazo.recolor.app.signin.email.SignIn as SignInRequest
import com.rensazo.recolor.domain.util.functional.either.Right as ValidResult
import unnamed.applyStandardInsets as applySystemBarInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks as clickFlow
import unnamed.errorOrNull
import unnamed.mainDispatcher
import unnamed.onEditorAction
import unnamed.toEmail
import unnamed.toPassword

class SignInEmailUi(override val binding: SigninEmailBinding) :
    ArchUi<SignInEmailIntent, SignInEmailState>() {
  /**
   * Maps a validation error to its message; it is read with getValue, which throws for any error
   * that has no entry here.
   */
  private val emailErrors =
      mapOf(
          InvalidEmail to binding.root.resources.getString(R.string.sign_in_email_error_email)
      )

  /**
   * Same contract as emailErrors, for the password field's two errors.
   */
  private val passwordErrors =
      mapOf(
          InvalidPassword to binding.root.resources.getString(R.string.sign_in_email_error_password),
          PasswordTooShort to binding.root.resources.getString(R.string.sign_in_email_error_password_length)
      )

  init {
    with(binding) {
      // On API 31 exactly, the top system-bar inset goes on the back button itself; on other
      // levels it goes on the surrounding layout.
      if (isApi31Exactly()) {
        backButton.applySystemBarInsets(top = true)
      } else {
        backButtonLayout.applySystemBarInsets(top = true)
      }
      // Starts disabled; only the text watchers turn it on, once both fields validate.
      loginButton.isEnabled = false
      // Consumes clicks without reacting to them
      emptyButton.setOnClickListener { }
      // openChannel may be null; trySend through ?. then drops the intent instead of failing.
      backButton.clickFlow().consumeOnEach(mainDispatcher()) { openChannel?.trySend(Back) }
      forgotPasswordButton.clickFlow().consumeOnEach(mainDispatcher()) {
        // The reset intent is sent only from the dialog's positive button, and it carries the
        // email text as it is at that moment.
        ContextThemeWrapper(binding.getAliveContext(), R.style.AlertDialogTheme).alertDialog(
            titleRes = R.string.sign_in_email_forgot_password_warning_title,
            messageRes = R.string.sign_in_email_forgot_password_warning_message,
            positiveRes = R.string.sign_in_email_forgot_password_warning_positive,
            negativeRes = R.string.sign_in_email_forgot_password_warning_negative,
            onPositive = { openChannel?.trySend(ResetPasswordRequest(emailInput.text.toString())) }
        ).show()
      }
      loginButton.clickFlow().consumeOnEach(mainDispatcher()) {
        openChannel?.trySend(
            SignInRequest(
                email = emailInput.text.toString(),
                password = passwordInput.text.toString()
            )
        )
      }

      emailInput.addTextChangedListener(EmailTextWatcher(binding, this@SignInEmailUi))
      passwordInput.addTextChangedListener(
          PasswordTextWatcher(
              passwordInput,
              this@SignInEmailUi
          )
      )
      // The keyboard action submits only while login is enabled and a channel is open; returning
      // false leaves the action unconsumed.
      passwordInput.onEditorAction {
        if (loginButton.isEnabled) {
          openChannel?.let {
            it.trySend(SignInRequest(emailInput.text.toString(), passwordInput.text.toString()))
            true
          } ?: false
        } else {
          false
        }
      }
    }
  }

  override fun render(state: SignInEmailState) {
    with(binding.signInEmailProgressBarOverlay) {
      if (state.loading) {
        // Visibility is assigned only when it differs from the target value.
        if (root.visibility != View.VISIBLE) {
          root.visibility = View.VISIBLE
        }
      } else {
        if (root.visibility != View.GONE) {
          root.visibility = View.GONE
        }
      }
    }

    // Errors take precedence. With an error, the title depends on whether state.email is empty,
    // and the message depends on the error type, falling back to a generic text.
    state.error.let { error ->
      binding.getAliveContext().let { context ->
        if (error != null && context != null) {
          context.okDialog(
              titleRes = if (state
                      .email
                      .isEmpty()
              ) {
                R.string.sign_in_email_generic_error_title
              } else {
                R.string.sign_in_email_signup_error_title
              },
              messageRes = when (error) {
                EmailAlreadyInUse -> R.string.sign_in_email_generic_error_message_email_already_in_use
                EmailNotFound -> R.string.sign_in_email_generic_error_message_email_does_not_exist
                else -> R.string.sign_in_email_generic_error_message
              }
          ).show()
        } else if (state.email.isNotEmpty()) {
          val aliveContext = binding.getAliveContext() ?: return@let
          aliveContext.okDialog(
              titleRes = R.string.sign_in_email_reset_password_title,
              message = aliveContext.getString(R.string.sign_in_email_reset_password_message, state.email)
          ).show()
        }
      }
    }
  }

  /**
   * Each watcher passes only its own verdict. The default for the other argument re-validates that
   * field's current text, so typing a valid email still leaves login off until the password text
   * also validates.
   */
  private fun setLoginEnabled(
      isEmailValid: Boolean = binding.emailInput.text.toString().toEmail() is ValidResult,
      isPasswordValid: Boolean = binding.passwordInput.text.toString().toPassword() is ValidResult
  ) {
    binding.loginButton.isEnabled = isEmailValid && isPasswordValid
  }

  class EmailTextWatcher(
      private val binding: SigninEmailBinding,
      private val ui: SignInEmailUi
  ) : AfterTextChangedWatcher {
    override fun afterTextChanged(s: Editable) {
      val string = s.toString()
      val emailVerdict = string.toEmail()
      binding.emailInput.apply {
        // An empty field clears the error instead of flagging it.
        error = if (string.isNotEmpty()) {
          emailVerdict.errorOrNull()?.let { ui.emailErrors.getValue(it) }
        } else {
          null
        }
      }
      val validEmail = emailVerdict.isRight
      // Forgot-password follows the email validity alone, independent of the password.
      binding.forgotPasswordButton.isEnabled = validEmail
      ui.setLoginEnabled(isEmailValid = validEmail)
    }
  }

  class PasswordTextWatcher(
      private val binding: TextInputEditText,
      private val ui: SignInEmailUi
  ) : AfterTextChangedWatcher {
    override fun afterTextChanged(s: Editable) {
      val string = s.toString()
      val passwordVerdict = string.toPassword()
      binding.apply {
        error = if (string.isNotEmpty()) {
          passwordVerdict.errorOrNull()?.let { ui.passwordErrors.getValue(it) }
        } else {
          null
        }
      }
      val validPassword = passwordVerdict is ValidResult
      ui.setLoginEnabled(isPasswordValid = validPassword)
    }
  }
}
