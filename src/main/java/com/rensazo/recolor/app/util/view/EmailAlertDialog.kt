/*
 * Builds the dialog through alertDialog and shows it at once, after hiding the bound screen's
 * keyboard.
 */
package com.rensazo.recolor.app.util.view

import android.content.Context
import androidx.annotation.StringRes
import androidx.viewbinding.ViewBinding
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import com.rensazo.recolor.R.string as Strings

/**
 * Shows [message] (about the account's email) over the screen of [binding], whose keyboard is hidden first:
 * [positiveRes] runs [onPositive], OK runs [onNegative].
 */
fun Context.showEmailAlertDialog(
  binding: ViewBinding,
  @StringRes titleRes: Int,
  message: String,
  @StringRes positiveRes: Int,
  onPositive: () -> Unit,
  onNegative: () -> Unit
) {
  // Done before the dialog appears, so a keyboard opened from an edit field does not stay up
  // behind it.
  binding.root.hideKeyboard()
  // The negative button's label is always the ok string, whatever the caller passes.
  alertDialog(
    titleRes = titleRes,
    message = message,
    positiveRes = positiveRes,
    negativeRes = Strings.ok,
    onPositive = onPositive,
    onNegative = onNegative
  ).show()
}
