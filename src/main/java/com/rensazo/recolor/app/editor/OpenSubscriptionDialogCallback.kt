/*
 * Saves the drawing first, then opens the subscription dialog on the main thread.
 */
package com.rensazo.recolor.app.editor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun openSubscriptionDialogCallback(controller: EditorController) {
  // The save result is ignored, so the dialog opens whether or not saving succeeded.
  controller.viewBinding.drawingView.saveDrawing(false)
  withContext(Dispatchers.Main) {
    openSubscriptionDialog(controller)
  }
}
