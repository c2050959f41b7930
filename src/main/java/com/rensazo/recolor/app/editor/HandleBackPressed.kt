/*
 * Sends back presses to exitEditor on the application's shared editorContext.
 */
package com.rensazo.recolor.app.editor

import com.rensazo.recolor.app.RecolorApplication

private suspend fun EditorController.handleBackPressed() {
  // This throws if applicationContext is null or is not a RecolorApplication.
  val context = applicationContext!!
  (context as RecolorApplication).editorContext.exitEditor()
}
