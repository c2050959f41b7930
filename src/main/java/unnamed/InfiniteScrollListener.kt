/*
 * Calls onLoadMore once the last visible row is within six rows of the end, then holds off until
 * the item count changes; isLoading and previousTotal carry that state between scroll callbacks.
 */
package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val onLoadMore: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var previousTotal = 0
    private var isLoading = false

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleThreshold = 6
        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // A larger count ends the pending load; a smaller one blocks loading only if the list
        // became empty.
        if (totalItemCount != previousTotal) {
            if (totalItemCount < previousTotal) {
                isLoading = totalItemCount == 0
            } else if (isLoading) {
                isLoading = false
            }
            previousTotal = totalItemCount
        }

        // Example: 20 items with row 14 last visible gives 20 <= 20, so a load starts.
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            isLoading = true
            onLoadMore()
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // At the bottom, re-check, then clear isLoading so the next scroll can load again.
            if (!recyclerView.canScrollVertically(1)) {
                onScrolled(recyclerView, 0, 1)
                isLoading = false
            }
        }
    }
}
