package com.rensazo.recolor.app.editor

import android.app.Activity
import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.util.view.gl.DrawingView

/** The editor's drawing view, as startFinalize reads the drawing and the coloured picture from it. */
class DrawingViewHolder(val drawingView: DrawingView)

/** The minified getActivity(): the activity the controller is attached to, null when detached. */
internal fun Controller.E(): Activity? = activity
