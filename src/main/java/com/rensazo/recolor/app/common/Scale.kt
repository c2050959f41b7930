/*
 * Returns 1 divided by display density, e.g. 0.5 at density 2.
 */
package com.rensazo.recolor.app.common

import android.util.DisplayMetrics
import android.util.TypedValue

fun scale(metrics: DisplayMetrics): Float =
    1f / (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics) / 10f)
