/*
 * Launches FinalizeActivity with extras built from the drawing view's drawing and colored item,
 * plus the controller's timer and premium and tutorial flags. If either the drawing or the colored
 * item is null, nothing starts.
 */
package com.rensazo.recolor.app.editor

import android.content.Intent
import com.rensazo.recolor.app.finalize.FinalizeActivity

internal suspend fun startFinalize(
  drawingHolder: DrawingViewHolder,
  controller: EditorController,
  nTotalSections: Int,
  nColoredSections: Int
) {
  val drawing = drawingHolder.drawingView.drawing
  val colored = drawingHolder.drawingView.colored
  if (drawing != null && colored != null) {
    // With no 3D config, hasConfig3d is false and rotation and tilt both become 0f; tilt takes the
    // default scaling value.
    val extras = FinalizeActivity.Factory.createExtras(
      colorId = colored.id,
      colorTitle = colored.itemName,
      hasConfig3d = drawing.config3d != null,
      rotation = drawing.config3d?.defaultRotationAngle ?: 0f,
      tilt = drawing.config3d?.defaultScaling ?: 0f,
      timeSpentMillis = controller.timer.toMillis(),
      nTotalSections = nTotalSections,
      nColoredSections = nColoredSections,
      isNewPremium = controller.isNewPremium,
      isNewTutorial = controller.isNewTutorial
    )
    val intent = Intent(controller.E()!!, FinalizeActivity::class.java)
    intent.putExtras(extras)
    controller.startActivity(intent)
  }
}
