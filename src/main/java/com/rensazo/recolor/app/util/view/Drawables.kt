/*
 * Wraps an ARGB color int in a solid ColorDrawable.
 */
package com.rensazo.recolor.app.util.view

import android.graphics.drawable.ColorDrawable
import androidx.annotation.ColorInt

fun @receiver:ColorInt Int.asDrawable(): ColorDrawable = ColorDrawable(this)
