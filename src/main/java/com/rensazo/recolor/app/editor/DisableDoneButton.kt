/*
 * Turns off the Done button so it cannot be pressed again.
 */
package com.rensazo.recolor.app.editor

internal suspend fun disableDoneButton(drawingHolder: DrawingViewHolder) {
  drawingHolder.doneButton.isEnabled = false
}
