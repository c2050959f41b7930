/*
 * Extension helpers for a view's context, layout direction, window insets and relative padding,
 * each acting directly on the receiver view with no shared state.
 */
package com.rensazo.recolor.app.util.view

import android.content.Context
import androidx.core.view.ViewCompat
import android.view.View
import android.view.WindowInsets

val View.applicationContext: Context get() = context.applicationContext

inline val View.isRtl get() = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL

fun View.passInsetsToChildren(vararg children: View) {
  val rootListener = object : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
      // Each child gets its own copy of the insets, and the root returns the original insets
      // unchanged.
      children.forEach { it.dispatchApplyWindowInsets(WindowInsets(insets)) }
      return insets
    }
  }
  setOnApplyWindowInsetsListener(rootListener)
}

/**
 * Any side left out keeps its current relative padding, e.g. updatePaddingRelative(top = 8)
 * changes only the top.
 */
fun View.updatePaddingRelative(
  start: Int = paddingStart,
  top: Int = paddingTop,
  end: Int = paddingEnd,
  bottom: Int = paddingBottom
) = setPaddingRelative(start, top, end, bottom)

fun View.setPadding(padding: Int) = setPaddingRelative(padding, padding, padding, padding)
