/*
 * Holds the fixed effect names for the 2D and 3D video sets.
 */
@file:JvmName("LookJsonKt")

package com.rensazo.recolor.data.effects

internal val VIDEO_2D_EFFECTS = arrayOf("Fade", "Wet", "Drawn", "Neon", "Pool")

internal val VIDEO_3D_EFFECTS = arrayOf("Rotate", "Hover", "Bypass")
