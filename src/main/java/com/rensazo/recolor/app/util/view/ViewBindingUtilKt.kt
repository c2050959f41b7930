/*
 * Shows a confirmation dialog from a view binding, with a given email colored inside a formatted
 * string resource. Every step first asks getAliveContext, which returns the binding root's context
 * only while its activity is neither destroyed nor finishing, so no dialog is built over a dead
 * screen.
 */
package com.rensazo.recolor.app.util.view

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.rensazo.recolor.app.util.view.dialogs.alertDialog
import androidx.viewbinding.ViewBinding as BindingResult
import com.rensazo.recolor.R.color as Colors
import com.rensazo.recolor.R.string as StringIds
import unnamed.findActivity

fun BindingResult.automaticGoogleSignIn(
  textId: Int,
  email: String,
  positiveTextId: Int = StringIds.dialogPositiveText,
  negativeAction: () -> Unit = {},
  action: () -> Unit,
) {
  getAliveContext()
    ?.let {
      it.alertDialog(
        titleRes = StringIds.dialogTitle,
        message =
          getAliveContext()?.let {
            // The trimmed email is both the format argument and the text searched for below, so
            // the search looks for exactly what was inserted.
            val highlightedText = email.trim()
            val text = it.resources.getString(textId, highlightedText)
            // Because takeIf keeps only index > 0, an email at the very start of the message
            // (index 0) or not found (-1) stays uncolored.
            SpannableString(HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)).apply {
              // Colors the email inside the message text
              indexOf(highlightedText)
                .takeIf { index -> index > 0 }
                ?.let { index ->
                  setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(it, Colors.highlight)),
                    index,
                    index + highlightedText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                  )
                }
            }
          },
        negativeRes = StringIds.dialogNegativeText,
        positiveRes = positiveTextId,
        onPositive = action,
        onNegative = negativeAction,
      )?.show()
    }
}

/**
 * Returns null when the activity is finishing, destroyed or not found; callers treat null as "show
 * nothing".
 */
fun BindingResult.getAliveContext(): Context? =
  root
    .context
    .takeIf { it.isActivityAlive }
    ?.let { root.context }

/**
 * When findActivity returns null, the null-safe result compared with true gives false.
 */
val Context.isActivityAlive: Boolean
  get() = findActivity()?.run { !isDestroyed && !isFinishing } == true
