package com.rensazo.recolor.app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun donePressedCallback(
  controller: EditorController,
  drawingHolder: DrawingViewHolder,
  nTotalSections: Int,
  nColoredSections: Int
) {
  // The button is disabled before any other check, so repeated presses cannot start finalize
  // twice.
  withContext(Dispatchers.Main) {
    disableDoneButton(drawingHolder)
  }

  if (controller.isExiting) {
    return
  }

  // Finalize opens only when the save returns exactly true; false or null stops here, with the
  // button enabled again so that Done can be retried.
  val saved = drawingHolder.drawingView.saveDrawing(false)
  if (saved != true) {
    withContext(Dispatchers.Main) { drawingHolder.doneButton.isEnabled = true }
    return
  }

  withContext(Dispatchers.Main) {
    startFinalize(drawingHolder, controller, nTotalSections, nColoredSections)
  }
}
