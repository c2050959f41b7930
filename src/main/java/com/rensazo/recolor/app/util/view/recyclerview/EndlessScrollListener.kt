/*
 * Calls onLoadMore when the list nears its end. A loading flag makes it fire once per page, and
 * that flag clears only after the layout manager's item count changes.
 */
package com.rensazo.recolor.app.util.view.recyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

private const val VISIBLE_THRESHOLD = 6

class EndlessScrollListener(private val layoutManager: LinearLayoutManager,
                            private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {
  private var previousTotalItemCount = 0
  private var loading = false

  override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
    super.onScrolled(recyclerView, dx, dy)
    val visibleItemCount = recyclerView.childCount
    val totalItemCount = layoutManager.itemCount
    val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

    // A changed item count means the requested page arrived, so the next load may fire.
    if (loading && totalItemCount != previousTotalItemCount) {
      loading = false
      previousTotalItemCount = totalItemCount
    }

    // Example: 40 items, 8 attached children, last visible position 27: 40 - 8 = 32 <= 27 + 6 =
    // 33, so loading starts.
    if (!loading && totalItemCount - visibleItemCount <= (lastVisibleItemPosition + VISIBLE_THRESHOLD)) {
      loading = true
      onLoadMore()
    }
  }
}
