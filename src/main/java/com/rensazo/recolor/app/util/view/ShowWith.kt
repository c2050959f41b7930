package com.rensazo.recolor.app.util.view

import android.view.View

/**
 * Shows the view when [visible] and [content] (run only then) says it has something to show;
 * hides it otherwise.
 */
fun View.show(visible: Boolean, content: () -> Boolean = { true }) = showIf(visible && content())
