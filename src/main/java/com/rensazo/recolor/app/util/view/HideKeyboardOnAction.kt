/*
 * Hides the soft keyboard on search, send or done actions, and returns false so default handling
 * still runs.
 */
package com.rensazo.recolor.app.util.view

import android.view.KeyEvent
import android.widget.TextView

internal class HideKeyboardOnAction : TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    val textView = v.takeIf { actionId in ACTIONS }

    textView?.hideKeyboard()

    return false
  }
}
