package com.rensazo.recolor.app.util.view.animations

import android.view.View

/**
 * Fades the view in (shown first when gone) or out (gone at the end).
 */
fun View.crossFade(visible: Boolean) = fadeTo(if (visible) 1f else 0f)
