/*
 * Converts dimensions with display metrics: fromDp and fromSp give pixels, and fromPx divides
 * pixels back by density.
 */
package com.rensazo.recolor.app.util.units

import android.util.DisplayMetrics
import android.util.TypedValue

fun Float.fromDp(metrics: DisplayMetrics): Float =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, metrics)

fun Float.fromSp(metrics: DisplayMetrics): Float =
  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, this, metrics)

fun Float.fromPx(metrics: DisplayMetrics): Float = this / metrics.density
