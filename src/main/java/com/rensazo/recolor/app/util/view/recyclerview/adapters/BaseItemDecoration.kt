/*
 * A per-item offset rule that receives its position and item count from the caller instead of
 * reading them from the adapter.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

interface BaseItemDecoration {
  fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, position: Int, itemCount: Int)
}
