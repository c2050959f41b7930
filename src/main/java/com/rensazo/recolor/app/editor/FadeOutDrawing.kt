/*
 * Fades the drawing container to transparent over 500 ms, but only when both controller checks are
 * false, and marks the drawing as set.
 */
package com.rensazo.recolor.app.editor

import android.view.animation.AccelerateDecelerateInterpolator

private fun fadeOutDrawing(controller: EditorController) {
  (controller.viewBinding.takeUnless { controller.Y() || controller.Z() })?.also { drawingHolder ->
    val animator = drawingHolder.container.animate()
      .alpha(0f)
      .setDuration(500)
      .setInterpolator(AccelerateDecelerateInterpolator())
    // The listener is given this same animator so it can detach itself when the fade ends.
    animator
      .setListener(FadeOutListener(animator, drawingHolder))
      .start()

    // Set as soon as the fade starts, not when it finishes.
    drawingHolder.drawingView.drawingSet = true
  }
}
