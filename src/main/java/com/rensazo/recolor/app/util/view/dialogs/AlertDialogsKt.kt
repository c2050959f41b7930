package com.rensazo.recolor.app.util.view.dialogs

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.rensazo.recolor.R.string as ResourceIdTableC

// Resource ids of -1 mean that no resource is set
fun Context.alertDialog(
  titleRes: Int = -1,
  title: String? = null,
  messageRes: Int = -1,
  message: CharSequence? = null,
  positiveRes: Int = -1,
  positiveText: CharSequence? = null,
  negativeRes: Int = -1,
  negativeText: CharSequence? = null,
  cancelable: Boolean = true,
  showNow: Boolean = false,
  onPositive: () -> Unit = {},
  onNegative: () -> Unit = {},
  onShow: () -> Unit = {},
  onDismiss: () -> Unit = {}
): AlertDialog = AlertDialog.Builder(this)
  .apply {
    // When both a resource and a string are given, the string is set second and so is the one
    // kept.
    if (titleRes != -1) setTitle(titleRes)
    if (title != null) setTitle(title)
    if (messageRes != -1) setMessage(messageRes)
    if (message != null) setMessage(message)
    if (positiveRes != -1) {
      setPositiveButton(positiveRes) { dialog, which -> onPositive() }
    } else {
      // With neither a resource nor text, the button is set with null text.
      setPositiveButton(positiveText) { dialog, which -> onPositive() }
    }
    if (negativeRes != -1) {
      setNegativeButton(negativeRes) { dialog, which -> onNegative() }
    } else {
      setNegativeButton(negativeText) { dialog, which -> onNegative() }
    }
    setOnDismissListener { onDismiss() }
    setCancelable(cancelable)
  }
  .create()
  .apply {
    // The show listener is set before show(), so onShow runs for a dialog shown here too.
    setOnShowListener { onShow() }
    if (showNow) show()
  }

/**
 * onDone runs once, on the dismiss that follows the OK tap (or a cancel).
 */
fun Context.okDialog(
  titleRes: Int = -1,
  title: String? = null,
  messageRes: Int = -1,
  message: String? = null,
  showNow: Boolean = false,
  onShow: () -> Unit = {},
  onDone: () -> Unit = {}
) = alertDialog(
  titleRes = titleRes,
  title = title,
  messageRes = messageRes,
  message = message,
  positiveRes = ResourceIdTableC.ok,
  showNow = showNow,
  onDismiss = onDone,
  onShow = onShow
)

/**
 * Uses literal strings only; no resource ids are passed.
 */
fun Context.paywallDialog(
  message: String,
  title: String,
  positive: String,
  negative: String,
  cancelable: Boolean = true,
  showNow: Boolean = false,
  onYes: () -> Unit = {},
  onNo: () -> Unit = {}
) = alertDialog(
  message = message,
  positiveText = positive,
  negativeText = negative,
  title = title,
  cancelable = cancelable,
  showNow = showNow,
  onPositive = onYes,
  onNegative = onNo
)

fun Context.yesNoDialog(
  titleRes: Int = -1,
  messageRes: Int = -1,
  cancelable: Boolean = true,
  showNow: Boolean = false,
  onYes: () -> Unit = {},
  onNo: () -> Unit = {}
) = alertDialog(
  titleRes = titleRes,
  messageRes = messageRes,
  positiveRes = ResourceIdTableC.yes,
  negativeRes = ResourceIdTableC.no,
  cancelable = cancelable,
  showNow = showNow,
  onPositive = onYes,
  onNegative = onNo
)

/**
 * A two-button dialog with a title and a subtitle (its message); each button runs its action.
 */
fun Context.showAlertDialog(
  title: Int,
  subtitle: Int,
  buttonPositive: Int,
  buttonNegative: Int,
  positiveAction: () -> Unit = {},
  negativeAction: () -> Unit = {}
): AlertDialog = alertDialog(
  titleRes = title,
  messageRes = subtitle,
  positiveRes = buttonPositive,
  negativeRes = buttonNegative,
  onPositive = positiveAction,
  onNegative = negativeAction
)

/**
 * An alert with a title, a message and an OK button that runs [onOk]; it can't be cancelled, so OK is
 * the way out. Null while the context's activity is finishing, where no dialog can show.
 */
fun Context.createAlertDialog(title: Int, message: Int, onOk: () -> Unit): AlertDialog? =
  if ((this as? android.app.Activity)?.isFinishing == true) {
    null
  } else {
    alertDialog(titleRes = title, messageRes = message, positiveRes = ResourceIdTableC.ok, cancelable = false, onPositive = onOk)
  }
