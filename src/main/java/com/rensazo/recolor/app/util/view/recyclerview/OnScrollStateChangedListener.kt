/*
 * Adapts a lambda into a scroll listener that reacts only to scroll state changes, passing it the
 * RecyclerView and the new state.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.RecyclerView

class OnScrollStateChangedListener(
    private val block: (RecyclerView, Int) -> Unit) : RecyclerView.OnScrollListener() {
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    block(recyclerView, newState)
  }
}
