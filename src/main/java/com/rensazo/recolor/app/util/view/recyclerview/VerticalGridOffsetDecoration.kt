/*
 * Adds outer padding to a vertical grid. Items in the first and last column get a horizontal
 * offset on their outer side. Items in the first row get a top offset, and the last spanCount
 * items get a bottom offset. The first ignoreFirst adapter positions are left undecorated.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class VerticalGridOffsetDecoration(private val spanCount: Int,
                                   private val extremeVerticalOffset: Int,
                                   private val extremeHorizontalOffset: Int,
                                   private val ignoreFirst: Int = 0): RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    super.getItemOffsets(outRect, view, parent, state)

    // Subtracting ignoreFirst keeps leading items out of the grid math; with ignoreFirst 1,
    // adapter position 1 becomes grid position 0.
    val position = parent.getChildAdapterPosition(view) - ignoreFirst
    if (position < 0) return
    val itemCount = parent.adapter!!.itemCount - ignoreFirst

    val left = if (position % spanCount == 0) extremeHorizontalOffset else 0
    val right = if (position % spanCount == spanCount - 1) extremeHorizontalOffset else 0

    when {
      // The first-row case is checked first, so when itemCount is at most spanCount every item
      // gets only the top offset.
      position in 0 until spanCount           -> outRect.set(left, extremeVerticalOffset, right, 0)
      // With 10 items and spanCount 3, positions 7, 8 and 9 meet this test and get the bottom
      // offset.
      itemCount - spanCount <= position && itemCount > position -> outRect.set(left, 0, right, extremeVerticalOffset)
      else                                    -> outRect.set(left, 0, right, 0)
    }
  }
}
