/*
 * Builds text-entry dialogs whose confirm button is enabled only while the text passes a check.
 * textInputDialog creates the AlertDialog and, once it is shown, wires the buttons and field
 * through one of two setups. setUpTextInput checks trimmed length through validateInput and turns
 * its InputError into a string resource. withDisplayNameValidation uses a caller's validator whose
 * Left text becomes the field error. In both setups, the text watcher is attached before the
 * initial text is set so that the button starts in the right state, and both confirm and cancel
 * hide the keyboard before dismissing.
 */
package com.rensazo.recolor.app.util.view.dialogs

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import unnamed.DialogTextInputBinding
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.InputError
import unnamed.InputTooLong
import unnamed.InputTooShort
import com.rensazo.recolor.domain.util.functional.either.Left
import unnamed.LengthRange
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.app.util.view.edittext.DefaultTextWatcher as SimpleTextWatcher
import com.rensazo.recolor.R.string as StringIds
import com.rensazo.recolor.app.util.view.hideKeyboardAndDo as hideKeyboardAndThen
import com.rensazo.recolor.domain.util.functional.either.maybeLeft as leftOrNull

/**
 * Read with getValue when a length error is shown, so every InputError that validateInput can
 * return needs an entry here, or the lookup throws NoSuchElementException.
 */
val errorMessageIds: Map<InputError, Int> =
        mapOf(
                InputTooShort to StringIds.inputTooShort,
                InputTooLong to StringIds.inputTooLong
        )

/**
 * Wires one shown dialog for length checking: on every edit, the watcher recomputes the error text
 * and the confirm button's enabled state.
 */
private fun setUpTextInput(
        dialog: AlertDialog,
        binding: DialogTextInputBinding,
        placeholderResId: Int,
        minLength: Int,
        maxLength: Int,
        inputType: Int,
        initialText: String?,
        onDone: (String) -> Unit
) {
    // A non-positive maxLength leaves the counter off; the counter shows the raw length, while
    // validation measures trimmed text.
    if (maxLength > 0) {
        binding.textInputLayout.counterMaxLength = maxLength
        binding.textInputLayout.isCounterEnabled = true
    }

    // A click listener set on the button itself replaces the dialog's own handler, so these
    // buttons close the dialog only through onCancelClicked and onConfirmClicked.
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { onCancelClicked(binding, dialog, it) }

    val displayButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

    displayButton.setOnClickListener { onConfirmClicked(onDone, binding, dialog, it) }

    val input = binding.textInput
    input.inputType = inputType
    input.addTextChangedListener(
            object : SimpleTextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val input = s.toString()
                    // -1 for both bounds turns length validation off
                    if (minLength == -1 && maxLength == -1) {
                        // Any text, empty included, can then be confirmed.
                        displayButton.isEnabled = true
                    } else {
                        // An empty field shows no error text, but the button still follows the
                        // result, so empty text that fails the range keeps confirm disabled
                        // without a message.
                        validateInput(input, LengthRange(minLength, maxLength))
                                .let { result ->
                                    binding.textInputLayout.error =
                                            if (input.isEmpty()) null
                                            else
                                                    result.leftOrNull() ?.let {
                                                        binding.textInput.resources.getString(
                                                                        errorMessageIds.getValue(it)
                                                                )
                                                    }

                                    displayButton.isEnabled = result is Right
                                }
                    }
                }
            }
    )

    // The watcher is already attached, so setText here validates the initial text and sets the
    // confirm button's enabled state. Blank or null initial text leaves the field empty, and the
    // empty text is still checked.
    if (!initialText.isNullOrBlank()) {
        input.setText(initialText)
        // Posting moves the cursor to the end of the seeded text on a later pass of the UI thread
        // instead of during setText.
        input.post { input.setSelection(initialText.length) }
    } else {
        input.setText("")
    }

    // -1 means no placeholder; any other value must name a string resource.
    if (placeholderResId != -1) {
        binding.textInputLayout.placeholderText = input.resources.getString(placeholderResId)
    }
}

private fun onCancelClicked(binding: DialogTextInputBinding, dialog: AlertDialog, view: View) {
    // The keyboard is hidden first, and the dismiss runs from its callback.
    binding.textInput.hideKeyboardAndThen { dialog.dismiss() }
}

/**
 * onDone receives the untrimmed text before the dialog starts closing.
 */
private fun onConfirmClicked(onDone: (String) -> Unit, binding: DialogTextInputBinding, dialog: AlertDialog, it: View) {
    onDone(binding.textInput.text.toString())
    binding.textInput.hideKeyboardAndThen { dialog.dismiss() }
}

/**
 * Each -1 default turns its feature off (title, placeholder, length bounds). The buttons get null
 * listeners here and real ones once the dialog is shown. When a validator is given, minLength is
 * ignored and maxLength only sets the counter.
 */
fun Context.textInputDialog(
        titleResId: Int = -1,
        positiveButtonResId: Int = StringIds.ok,
        negativeButtonResId: Int = StringIds.cancel,
        placeholderResId: Int = -1,
        minLength: Int = -1,
        maxLength: Int = -1,
        cancelable: Boolean = true,
        inputType: Int = InputType.TYPE_CLASS_TEXT,
        initialText: String? = null,
        validator: ((String) -> Either<CharSequence, Unit>)? = null,
        onDone: (String) -> Unit = {}
): AlertDialog =
        DialogTextInputBinding.inflate(LayoutInflater.from(this)).let { binding ->
            AlertDialog.Builder(this)
                    .setView(binding.root)
                    .setNegativeButton(negativeButtonResId, null)
                    .setPositiveButton(positiveButtonResId, null)
                    .setCancelable(cancelable)
                    .let { if (titleResId == -1) it else it.setTitle(titleResId) }
                    .create()
                    .apply {
                        // Wiring happens in the show listener, once the dialog's buttons are in
                        // place.
                        setOnShowListener {
                            if (validator != null) {
                                withDisplayNameValidation(this, binding, placeholderResId, maxLength, inputType, initialText, validator, onDone)
                            } else {
                                setUpTextInput(this, binding, placeholderResId, minLength, maxLength, inputType, initialText, onDone)
                            }
                        }
                    }
        }

/**
 * Trims before measuring and tests the maximum before the minimum. Example: with range.min() 2 and
 * range.max() 5, "  abcdef " trims to 6 chars and gives InputTooLong, " a " trims to 1 and gives
 * InputTooShort, and "abc" gives Right.
 */
fun validateInput(input: String, range: LengthRange): Either<InputError, Unit> =
  input.trim().let { str ->

            when {
                str.length > range.max() -> Left(InputTooLong)
                str.length < range.min() -> Left(InputTooShort)
                else -> Right(Unit)
            }
        }

/**
 * Same wiring as setUpTextInput, except that validity and the error text both come from validator
 * rather than from length bounds.
 */
private fun withDisplayNameValidation(
        dialog: AlertDialog,
        binding: DialogTextInputBinding,
        placeholderResId: Int,
        maxLength: Int,
        inputType: Int,
        initialText: String?,
        validator: ((String) -> Either<CharSequence, Unit>),
        onDone: (String) -> Unit
) {

    // The counter only displays maxLength; nothing here rejects longer text unless validator does.
    if (maxLength > 0) {
        binding.textInputLayout.counterMaxLength = maxLength
        binding.textInputLayout.isCounterEnabled = true
    }

    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { onCancelClicked(binding, dialog, it) }

    val displayButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)

    displayButton.setOnClickListener { onConfirmClicked(onDone, binding, dialog, it) }

    val input = binding.textInput
    input.inputType = inputType
    input.addTextChangedListener(
            object : SimpleTextWatcher {
                override fun afterTextChanged(s: Editable) {
                    s.toString().let { input ->
                        validator(input).let { result ->
                            binding.textInputLayout.error =
                                    if (input.isEmpty()) null
                                    else {
                                        // The Left's CharSequence is shown as-is under the field.
                                        result.leftOrNull()
                                    }

                            // Empty text still runs the validator, and its verdict sets the button
                            // even though no error text shows.
                            displayButton.isEnabled = result is Right
                        }
                    }
                }
            }
    )

    // Same seeding as setUpTextInput: the watcher is already attached, so setText runs the
    // validator on the initial or empty text.
    if (!initialText.isNullOrBlank()) {
        input.setText(initialText)
        input.post { input.setSelection(initialText.length) }
    } else {
        input.setText("")
    }

    if (placeholderResId != -1) {
        binding.textInputLayout.placeholderText = input.resources.getString(placeholderResId)
    }
}

/**
 * The text input dialog as the settings screen opens it: [title], the [hintId] placeholder, a
 * character counter up to [maxChars] (else [maxLength]) and the [initText]. [getError] checks each
 * text: while it answers Left, the confirm button stays disabled and, with [showError], the Left
 * text shows under the field (otherwise the field keeps no error text). [onDone] gets the text
 * confirmed.
 */
fun Context.showTextInputDialog(
        title: Int,
        hintId: Int = -1,
        maxLength: Int = -1,
        maxChars: Int = -1,
        showError: Boolean = true,
        initText: String? = null,
        getError: ((String) -> Either<CharSequence, Unit>)? = null,
        onDone: (String) -> Any?
): AlertDialog = textInputDialog(
        titleResId = title,
        placeholderResId = hintId,
        maxLength = if (maxChars > 0) maxChars else maxLength,
        initialText = initText,
        validator = getError?.let { check ->
            { text: String ->
                when (val result = check(text)) {
                    is Left -> if (showError) result else Left("")
                    is Right -> result
                }
            }
        },
        onDone = { onDone(it) }
)
