package com.rensazo.recolor.app.signin.signup.displayname

import android.text.Editable
import com.bumptech.glide.request.RequestOptions
import com.rensazo.recolor.app.util.arch.ArchUi
import com.rensazo.recolor.data.settings.isApi31Exactly
import com.rensazo.recolor.domain.util.coroutines.consumeOnEach
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import unnamed.BackPressed
import unnamed.DisplayNameValidator
import com.rensazo.recolor.R.drawable as Drawables
import unnamed.EmptyDisplayName
import unnamed.PickProfilePicture
import unnamed.Right
import unnamed.SignUpDisplayNameBinding
import unnamed.SignUpDisplayNamePresenter
import unnamed.SignUpEmailState
import unnamed.SimpleTextWatcher
import com.rensazo.recolor.R.string as Strings
import unnamed.SubmitDisplayName
import unnamed.TooLongDisplayName
import unnamed.applyInsets
import unnamed.clicks
import unnamed.execute
import unnamed.glideOrNull
import unnamed.hide
import unnamed.leftOrNull

/**
 * Renders the display-name sign-up screen and turns its clicks and text input into presenter
 * actions.
 */
class SignUpDisplayNameUi(override val binding: SignUpDisplayNameBinding) :
  ArchUi<SignUpDisplayNamePresenter, SignUpEmailState, SignUpDisplayNameBinding>() {
  /**
   * Messages are resolved once here; the text watcher looks up each validation error with
   * getValue, so every error type must have an entry.
   */
  private val errorMessages = mapOf(
    EmptyDisplayName to binding.root.resources.getString(Strings.displayNameEmpty),
    TooLongDisplayName to binding.root.resources.getString(Strings.displayNameTooLong)
  )

  init {
    // Done stays disabled until the text watcher sees input that validates.
    binding.signInDone.isEnabled = false

    addEvents(
      binding.profilePicture.clicks()
        .map { PickProfilePicture }
    )
    binding.backButton.clicks().consumeOnEach(Dispatchers.Main) {
      // The input is hidden before dispatching so it is out of the way before the presenter's
      // action runs.
      binding.displayNameInput.hide()
      presenter?.dispatch(BackPressed)?.execute()
    }
    binding.signInDone.clicks().consumeOnEach(Dispatchers.Main) {
      binding.displayNameInput.hide()
      // The submitted name is read from the field at click time, not from the last validated
      // value.
      presenter?.dispatch(SubmitDisplayName(binding.displayNameInput.text.toString()))
        ?.execute()
    }
    binding.displayNameInput.addTextChangedListener(object : SimpleTextWatcher {
      override fun afterTextChanged(s: Editable) {
        val input = s.toString()
        val validation = DisplayNameValidator.validate(input)
        // No error is shown while the input is still empty
        val errorMsg = if (input.isEmpty()) null else validation.leftOrNull()?.let { errorMessages.getValue(it) }
        binding.displayNameInput.error = errorMsg

        // The button follows validation even while the input is empty, when no error text is
        // shown.
        binding.signInDone.isEnabled = validation is Right
      }
    })

    // On API 31 the top inset goes on the two top controls; on other versions it goes on the root
    // view.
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
    // Without a Glide manager for this view the picture is left as it is.
    val requestManager = binding.root.glideOrNull ?: return
    requestManager
      .load(state.profilePictureUri)
      ?.apply(
        RequestOptions()
          .i(Drawables.profilePicturePlaceholder)
          .X(Drawables.profilePicturePlaceholder)
          .circleCrop()
      )
      ?.into(binding.profilePicture)
  }
}
