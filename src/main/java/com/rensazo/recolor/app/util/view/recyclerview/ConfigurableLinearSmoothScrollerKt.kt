/*
 * Smoothly scrolls a RecyclerView to an adapter position at a chosen speed by starting a
 * ConfigurableLinearSmoothScroller.
 */
@file:JvmName("ConfigurableLinearSmoothScrollerKt")

package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.smoothScrollToPosition(position: Int, millisPerInch: Float) {
  // Does nothing while layout is frozen; a layout manager must be attached, or the !! below
  // throws.
  if (isLayoutFrozen) return
  val linearSmoothScroller: RecyclerView.SmoothScroller =
      ConfigurableLinearSmoothScroller(this.context, millisPerInch).apply {
        targetPosition = position
      }

  layoutManager!!.startSmoothScroll(linearSmoothScroller)
}
