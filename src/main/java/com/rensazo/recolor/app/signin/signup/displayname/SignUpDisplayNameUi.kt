/*
 * Drives the sign-up display-name screen. Clicks on the picture, back and done views become
 * intents for the presenter, and a text watcher checks each edit against DisplayNameValidator. A
 * non-empty input that fails validation gets its message shown as the field error, and the done
 * button is enabled only while the result is Right. render only reloads the profile picture from
 * the state through Glide.
 */
package com.rensazo.recolor.app.signin.signup.displayname

import android.text.Editable
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.SettingsRepoKt.isApi31Exactly
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import com.rensazo.recolor.app.signin.signup.displayname.GoBack as BackPressed
import unnamed.DisplayNameValidator
import com.rensazo.recolor.R.drawable as Drawables
import unnamed.EmptyDisplayName
import com.rensazo.recolor.domain.util.functional.either.Right
import unnamed.SignupDisplayNameBinding as SignUpDisplayNameBinding
import com.rensazo.recolor.app.signin.signup.SignUpState as SignUpEmailState
import com.rensazo.recolor.app.util.view.edittext.DefaultTextWatcher as SimpleTextWatcher
import com.rensazo.recolor.R.string as Strings
import com.rensazo.recolor.app.signin.signup.displayname.SelectDisplayName as SubmitDisplayName
import unnamed.TooLongDisplayName
import unnamed.applyStandardInsets as applyInsets
import com.rensazo.recolor.app.util.view.coroutines.clicks
import com.rensazo.recolor.app.util.view.glide.glide as glideOrNull
import com.rensazo.recolor.app.util.view.hide
import unnamed.errorOrNull as leftOrNull

class SignUpDisplayNameUi(override val binding: SignUpDisplayNameBinding) :
  ArchUi<SignUpDisplayNameIntent, SignUpEmailState>() {
  /**
   * Messages are resolved once, at construction; getValue throws if the validator returns an error
   * missing from this map.
   */
  private val errorMessages = mapOf(
    EmptyDisplayName to binding.root.resources.getString(Strings.displayNameEmpty),
    TooLongDisplayName to binding.root.resources.getString(Strings.displayNameTooLong)
  )

  init {
    // The button stays disabled until an edit produces a valid name, so an untouched field can
    // never be submitted.
    binding.signInDone.isEnabled = false

    bind(
      binding.profilePicture.clicks()
        .map { PickProfilePicture }
    )
    binding.backButton.clicks().consumeOnEach(Dispatchers.Main) {
      binding.displayNameInput.hide()
      openChannel?.trySend(BackPressed)
    }
    binding.signInDone.clicks().consumeOnEach(Dispatchers.Main) {
      binding.displayNameInput.hide()
      // The text is read at click time and not validated again here, so this relies on the button
      // being disabled for invalid input.
      openChannel?.trySend(SubmitDisplayName(binding.displayNameInput.text.toString()))
    }
    binding.displayNameInput.addTextChangedListener(object : SimpleTextWatcher {
      override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        val validation = DisplayNameValidator.validate(input)
        // No error is shown while the input is still empty
        val errorMsg = if (input.isEmpty()) null else validation.leftOrNull()?.let { errorMessages.getValue(it) }
        binding.displayNameInput.error = errorMsg

        // This follows the validation result even for empty input, where the error text above is
        // suppressed.
        binding.signInDone.isEnabled = validation is Right
      }
    })

    // On API 31 exactly, only the two top buttons get the top inset; on every other level, the
    // whole root is padded instead.
    if (isApi31Exactly()) {
      binding.signInDone.applyInsets(top = true)
      binding.backButton.applyInsets(top = true)
    } else {
      binding.root.applyInsets(top = true)
    }
  }

  override fun render(state: SignUpEmailState) {
    loadProfilePicture(state)
  }

  private fun loadProfilePicture(state: SignUpEmailState) {
    // Without a request manager, nothing loads and the view keeps whatever image it already had.
    val requestManager = binding.root.glideOrNull ?: return
    requestManager
      .load(state.profilePictureUri)
      ?.apply(
        RequestOptions()
          .placeholder(Drawables.profile_picture_placeholder)
          .error(Drawables.profile_picture_placeholder)
          .circleCrop()
      )
      ?.into(binding.profilePicture)
  }
}
