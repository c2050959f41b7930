package com.rensazo.recolor.app.signin.signup.password

import android.text.Editable
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.isApi31Exactly
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.map
import unnamed.AfterTextChangedWatcher
import unnamed.ImageRequestOptions
import unnamed.InvalidPassword
import unnamed.InvalidPasswordLength
import unnamed.NavigateBack
import unnamed.ProfilePictureClick
import unnamed.R
import unnamed.SignUpEmailState
import unnamed.SignUpPasswordBinding
import unnamed.SubmitPassword
import unnamed.Valid
import unnamed.applySystemWindowInsets
import unnamed.clicks
import unnamed.glideOrNull
import unnamed.hideKeyboard
import unnamed.leftOf
import unnamed.uiContext
import unnamed.validatePassword

class SignUpPasswordUi(
    override val binding: SignUpPasswordBinding
) : ArchUi<SignUpPasswordBinding, SignUpEmailState>() {
  // Message shown in the password field for each validation error
  private val errorMessages = mapOf(
      InvalidPassword to binding.root.resources.getString(R.string.invalidPassword),
      InvalidPasswordLength to binding.root.resources.getString(R.string.invalidPasswordLength)
  )

  init {
    binding.run {
      bindIntents(profilePicture.clicks().map { ProfilePictureClick })

      backButton.clicks()
          .consumeOnEach(uiContext()) {
            // The keyboard is hidden before navigating back.
            passwordInput.hideKeyboard()

            // If no presenter is attached, the back click is dropped.
            presenter?.let { channel -> channel.onHandled(NavigateBack).isSuccess }
          }

      // Starts disabled because the watcher only runs after the first text change.
      signInNext.isEnabled = false

      bindIntents(signInNext.clicks().map { SubmitPassword(passwordInput.text.toString()) })

      passwordInput.addTextChangedListener(PasswordTextWatcher(this, this@SignUpPasswordUi))

      // On API 31 exactly, insets go to the back and next buttons themselves; otherwise they go to
      // the root view.
      if (isApi31Exactly) {
        backButton.applySystemWindowInsets(top = true)
        signInNext.applySystemWindowInsets(top = true)
      } else {
        root.applySystemWindowInsets(top = true)
      }
    }
  }

  override fun render(state: SignUpEmailState) {
    binding.root.glideOrNull()
        ?.load(state.profilePictureUrl)
        ?.apply(
            ImageRequestOptions()
                .error(R.drawable.border)
                .placeholder(R.drawable.border)
                .circleCrop()
        )
        ?.into(binding.profilePicture)
  }

  class PasswordTextWatcher(
    private val binding: SignUpPasswordBinding,
    private val ui: SignUpPasswordUi
  ) : AfterTextChangedWatcher {
    override fun afterTextChanged(s: Editable) {
      val text = s.toString()

      val candidate = validatePassword(text)

      binding.passwordLayout.error =
        if (text.isEmpty()) {
          null
        } else {
          // getValue throws if a validation error has no entry in errorMessages, so every error
          // type returned by validatePassword needs a message here.
          candidate.leftOf?.let { ui.errorMessages.getValue(it) }
        }

      // Submit is enabled only when validation passes, including for an empty field whose error is
      // hidden.
      binding.signInNext.isEnabled = candidate is Valid
    }
  }
}
