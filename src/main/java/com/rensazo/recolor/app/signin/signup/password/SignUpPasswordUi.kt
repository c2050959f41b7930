/*
 * Runs the sign-up password screen. Clicks on the profile picture and on the next button become
 * intents bound to the presenter, while the back button hides the keyboard and sends its intent
 * straight into the open channel. A text watcher checks each edit, shows the matching error
 * message and enables the next button only for a valid password. render loads the state's profile
 * picture as a circle, with a border drawable as placeholder and error image.
 */
package com.rensazo.recolor.app.signin.signup.password

import android.text.Editable
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.channels.Channel
import com.rensazo.recolor.app.util.view.edittext.DefaultTextWatcher as AfterTextChangedWatcher
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import unnamed.InvalidPassword
import unnamed.PasswordTooShort as InvalidPasswordLength
import com.rensazo.recolor.app.signin.signup.password.GoBack as NavigateBack
import com.rensazo.recolor.app.signin.signup.password.PickProfilePicture as ProfilePictureClick
import unnamed.R
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import unnamed.SignUpPasswordBinding
import com.rensazo.recolor.app.signin.signup.password.SelectPassword as SubmitPassword
import unnamed.applyStandardInsets as applySystemWindowInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.glide.glide as glideOrNull
import com.rensazo.recolor.app.util.view.hideKeyboard
import unnamed.errorOrNull
import unnamed.mainDispatcher as uiContext
import unnamed.toPassword

class SignUpPasswordUi(
    override val binding: SignUpPasswordBinding
) : ArchUi<SignUpPasswordIntent, SignUpEmailState>() {
  // Message shown in the password field for each validation error
  private val errorMessages = mapOf(
      InvalidPassword to binding.root.resources.getString(R.string.invalidPassword),
      InvalidPasswordLength to binding.root.resources.getString(R.string.invalidPasswordLength)
  )

  init {
    binding.run {
      // Every click maps to the same intent object.
      bindIntents(profilePicture.clicks().map { ProfilePictureClick })

      backButton.clicks()
          .consumeOnEach(uiContext()) {
            passwordInput.hideKeyboard()

            // If no channel is open, nothing is sent and only the keyboard is hidden; the send
            // result is discarded.
            presenter?.let { channel -> channel.onHandled(NavigateBack).isSuccess }
          }

      // The watcher is the only code that enables the button, so it stays off until the first edit
      // passes validation.
      signInNext.isEnabled = false

      // The field is read when the click happens, so the intent carries the text as it is at that
      // moment.
      bindIntents(signInNext.clicks().map { SubmitPassword(passwordInput.text.toString()) })

      passwordInput.addTextChangedListener(PasswordTextWatcher(this, this@SignUpPasswordUi))

      // When isApi31Exactly() holds, insets go on the two buttons; otherwise they go on the root.
      if (isApi31Exactly()) {
        backButton.applySystemWindowInsets(top = true)
        signInNext.applySystemWindowInsets(top = true)
      } else {
        root.applySystemWindowInsets(top = true)
      }
    }
  }

  private fun bindIntents(intents: Flow<SignUpPasswordIntent>) = bind(intents)

  // The open event channel, while the presenter reads it.
  private val presenter: Channel<SignUpPasswordIntent>? get() = openChannel

  /**
   * trySend never suspends; if the channel cannot take the intent, it fails at once instead of
   * waiting.
   */
  private fun Channel<SignUpPasswordIntent>.onHandled(intent: SignUpPasswordIntent) = trySend(intent)

  override fun render(state: SignUpEmailState) {
    // If glideOrNull returns null, the whole chain is skipped and the current image stays.
    binding.root.glideOrNull()
        ?.load(state.profilePictureUri)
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

      // Clearing the field, for example by deleting every character, removes the message, but the
      // button still follows the validation result.
      binding.passwordLayout.error =
        if (text.isEmpty()) {
          null
        } else {
          // Every error that toPassword returns must be a key in errorMessages, because getValue
          // throws for a missing key.
          candidate.leftOf?.let { ui.errorMessages.getValue(it) }
        }

      // Valid is Right, so any successful toPassword result enables submit.
      binding.signInNext.isEnabled = candidate is Valid
    }
  }
}

/** A valid password (the email sign-in's check of the field). */
private typealias Valid = com.rensazo.recolor.domain.util.functional.either.Right<*>

private fun validatePassword(password: String) = password.toPassword()

/**
 * Gives the error side of an Either, or null for a success.
 */
private val <E> com.rensazo.recolor.domain.util.functional.either.Either<E, *>.leftOf: E? get() = errorOrNull()
