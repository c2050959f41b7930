/*
 * Applies several BaseItemDecoration rules to each child. getInfo maps an adapter position to the
 * rules and to the position and count those rules see. Every rule writes into the same outRect in
 * list order.
 */
package com.rensazo.recolor.app.util.view.recyclerview.adapters

import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

class ComposableItemDecoration(private val getInfo: (Int) -> ItemDecorationInfo): RecyclerView.ItemDecoration() {
  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position: Int = parent.getChildAdapterPosition(view)
    // Children with no adapter position report a negative value and keep their current offsets.
    if (position < 0) return
    val info = getInfo(position)
    info.decorations.forEach { it.getItemOffsets(outRect, view, parent, info.position, info.itemCount) }
  }
}
