/*
 * Builds Material snackbars on a view from a resource id or a literal message, optionally with an
 * action button, and optionally shows them at once. Each builder returns the snackbar so callers
 * can keep it and later dismiss it through the null-tolerant helper. Durations default to
 * indefinite, so the bar stays until dismissed.
 */
package com.rensazo.recolor.app.util.view

import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import android.view.View
import android.widget.TextView

import com.rensazo.recolor.R

fun View.snack(@StringRes messageId: Int, duration: Int = Snackbar.LENGTH_INDEFINITE, show: Boolean = false): Snackbar =
    Snackbar.make(this, messageId, duration).also {
      if (show) it.show()
    }

fun View.snack(message: String, duration: Int = Snackbar.LENGTH_INDEFINITE, show: Boolean = false): Snackbar =
    Snackbar.make(this, message, duration).also {
      if (show) it.show()
    }

/**
 * When show is true, show() runs inside also before setAction, so the action is attached after the
 * show request; every action variant keeps this order.
 */
fun View.snack(
  @StringRes messageId: Int,
  @StringRes actionId: Int,
  duration: Int = Snackbar.LENGTH_INDEFINITE,
  show: Boolean = false,
  onAction: () -> Unit
): Snackbar =
    Snackbar.make(this, messageId, duration).also {
      if (show) it.show()
    }.setAction(actionId) { onAction() }

fun View.snack(
  message: String,
  @StringRes actionId: Int,
  duration: Int = Snackbar.LENGTH_INDEFINITE,
  show: Boolean = false,
  onAction: () -> Unit
): Snackbar =
    Snackbar.make(this, message, duration).also {
      if (show) it.show()
    }.setAction(actionId) { onAction() }

/**
 * Finds the message text view by the snackbar_text id inside the snackbar's layout and limits how
 * many lines it may use.
 */
fun Snackbar.setMaxLines(maxLines: Int) {
  val textView = view.findViewById<TextView>(R.id.snackbar_text)
  textView.maxLines = maxLines
}

fun View.retrySnack(@StringRes messageId: Int, show: Boolean = false, onAction: () -> Unit): Snackbar =
    Snackbar.make(this, messageId, Snackbar.LENGTH_INDEFINITE).also {
      if (show) it.show()
    }.setAction(R.string.retry) { onAction() }

fun View.signInSnack(message: String, show: Boolean = false, onAction: () -> Unit): Snackbar =
    Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).also {
      if (show) it.show()
    }.setAction(R.string.signIn) { onAction() }

fun Snackbar?.dismissMaybe() {
  this?.dismiss()
}
