/*
 * Helpers for placing a last-item footer. They either push it off-screen or give it a top offset
 * so it rests at the parent's bottom when the items are shorter than the parent.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import kotlin.math.max
import kotlin.math.min

private const val LARGE_DUMMY_OFFSET = 5000

// Pushes the footer far below the visible area.
fun Rect.hideFooter() {
  set(0, LARGE_DUMMY_OFFSET, 0, 0)
}

/**
 * A negative leftover clamps to zero, so a list taller than the parent gives no offset.
 */
fun Rect.applyTopOffset(footer: View, parent: RecyclerView, itemCount: Int) {
  val height = parent.height - visibleChildrenHeight(parent, footer, itemCount)
  set(0, max(0, height), 0, 0)
}

/**
 * Sums the children at indices 0 to min(childCount, itemCount) - 2 and then adds the footer's
 * height; with 3 children, indices 0 and 1 are summed.
 */
private fun visibleChildrenHeight(parent: RecyclerView, footer: View, itemCount: Int): Int =
    (0..min(parent.childCount, itemCount) - 2)
        .map { parent.getChildAt(it) }
        .let { it.sumBy { v: View -> v.height } + footer.height }

fun View.isFooter(parent: RecyclerView, itemCount: Int): Boolean =
    parent.getChildAdapterPosition(this) == itemCount - 1
