package com.rensazo.recolor.app.util.opengl

import android.util.DisplayMetrics
import android.util.TypedValue

// inverse of the pixels per dp
fun scale(metrics: DisplayMetrics): Float =
  1f / (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, metrics) / 10f)
