/*
 * Applies a soft input mode to a window and can later put back the mode the window had before. The
 * first applyTo records that original mode, so repeated applies keep it, and restoreTo does
 * nothing if applyTo never ran.
 */
package com.rensazo.recolor.app.util.system

import android.view.Window
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN

private const val NO_INPUT_MODE = -1

class SoftInputModeHandler(private val inputMode: Int) {
  private var originalInputMode = NO_INPUT_MODE
  fun applyTo(window: Window) {
    if (originalInputMode == NO_INPUT_MODE) {
      originalInputMode = window.attributes.softInputMode
    }
    window.setSoftInputMode(inputMode)
  }

  fun restoreTo(window: Window) {
    if (originalInputMode != NO_INPUT_MODE) {
      window.setSoftInputMode(originalInputMode)
    }
  }
}

fun adjustPanHandler() =
  SoftInputModeHandler(SOFT_INPUT_ADJUST_PAN or SOFT_INPUT_STATE_HIDDEN)
