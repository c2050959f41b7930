/*
 * Wraps a name in a Spannable with one bold StyleSpan over every character, from 0 to its length;
 * the exclusive bounds leave text inserted at either edge unbolded.
 */
package com.rensazo.recolor.app.activity.notification

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan

/**
 * The user's name as the notification messages show it: in bold.
 */
object NotificationFormatter {
  fun format(name: String): Spannable =
    SpannableString(name).apply { setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
}
