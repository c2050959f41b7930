/*
 * Resolves a color resource id through ContextCompat against a view's context, or a container's
 * containerView context, into a single-color ColorStateList or a tint filter.
 */
package com.rensazo.recolor.app.util.view

import android.content.res.ColorStateList
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import android.view.View

infix fun View.colorStateOf(@ColorRes color: Int): ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, color))

infix fun SafeLayoutContainer.colorStateOf(@ColorRes color: Int): ColorStateList = ColorStateList.valueOf(ContextCompat.getColor(containerView.context, color))

/**
 * SRC_IN keeps the source's alpha but paints every pixel the given color, so an icon is tinted
 * solid.
 */
fun SafeLayoutContainer.srcInColorFilterOf(@ColorRes color: Int): ColorFilter = PorterDuffColorFilter(ContextCompat.getColor(containerView.context, color), PorterDuff.Mode.SRC_IN)
