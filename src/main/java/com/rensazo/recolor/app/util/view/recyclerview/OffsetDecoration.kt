/*
 * Adds spacing only at the two ends of a list and leaves the items between them untouched; offsets
 * are added to whatever outRect already holds.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rensazo.recolor.app.util.view.recyclerview.adapters.BaseItemDecoration

/**
 * Pads a list at both of its ends: the first item gets [horizontalOffset] on its left and [verticalOffset] on its top,
 * the last item the same on its right and bottom.
 */
class OffsetDecoration(
  private val horizontalOffset: Int = 0,
  private val verticalOffset: Int = 0
) : BaseItemDecoration {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, position: Int, itemCount: Int) {
    if (position == 0) {
      outRect.left += horizontalOffset
      outRect.top += verticalOffset
    }
    // Tested separately rather than with else: with itemCount 1, position 0 is both first and
    // last, so that item gets offsets on all four sides.
    if (position == itemCount - 1) {
      outRect.right += horizontalOffset
      outRect.bottom += verticalOffset
    }
  }
}
