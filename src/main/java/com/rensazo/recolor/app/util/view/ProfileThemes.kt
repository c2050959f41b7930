/*
 * Turns a ProfileTheme's start and end values into opaque colors and a top-to-bottom
 * GradientDrawable.
 */
package com.rensazo.recolor.app.util.view

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.rensazo.recolor.domain.model.ProfileTheme

fun ProfileTheme.colors() = intArrayOf(gradientStartColor, gradientEndColor)

/**
 * ORing this in forces full alpha: gradientStart 0x3366CC becomes 0xFF3366CC, which is a negative
 * Int after toInt.
 */
private const val COLOR_UNION = 0xFF.toLong() shl 24

val ProfileTheme.gradientStartColor: Int
  get() = (COLOR_UNION or gradientStart.toLong()).toInt()

val ProfileTheme.gradientEndColor: Int
  get() = (COLOR_UNION or gradientEnd.toLong()).toInt()

fun ProfileTheme.getDrawable(): Drawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors())
