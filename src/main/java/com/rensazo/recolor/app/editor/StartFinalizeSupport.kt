package com.rensazo.recolor.app.editor

import android.app.Activity
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.util.view.gl.DrawingView

/** The editor's drawing view, as startFinalize reads the drawing and the coloured picture from it. */
class DrawingViewHolder(val drawingView: DrawingView) {
  /** The done button: the renderer draws it in the drawing view and reports its press (Editor.EditorListener.onDonePressed). */
  val doneButton: View get() = drawingView

  /** The editor's layout that holds the drawing view. */
  val container: View get() = drawingView.parent as View
}

/** The minified getActivity(): the activity the controller is attached to, null when detached. */
internal fun Controller.E(): Activity? = activity
