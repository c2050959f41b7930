/*
 * Fires onLoadMore with a growing page number when scrolling nears the end, then blocks further
 * requests until the layout manager's item count changes. Because loading starts true and the
 * count starts at 0, nothing is requested while the list is empty. Once items arrive, the first
 * scroll event can already ask for page 1.
 */
package com.rensazo.recolor.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the last visible item comes within a few items (a few rows on a
 * grid) of the end; asks again only after the item count has grown, or from the start after it
 * shrank.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private final RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager) {
            // With 3 columns the threshold becomes 15 items, which is about five rows.
            visibleThreshold *= ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            visibleThreshold *= ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
    }

    private int lastVisibleItemPosition() {
        if (mLayoutManager instanceof StaggeredGridLayoutManager) {
            int max = 0;
            // Passing null makes the manager allocate one entry per span; the largest entry is the
            // furthest item shown.
            for (int p : ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null)) {
                max = Math.max(max, p);
            }
            return max;
        }
        if (mLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }
        // GridLayoutManager extends LinearLayoutManager, so it takes the branch above; any other
        // manager counts as position 0.
        return 0;
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int totalItemCount = mLayoutManager.getItemCount();
        // A shrunk list, for example after a refresh, restarts from page 0; an empty list waits
        // for items again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0) loading = true;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: 40 items, threshold 5, last visible position 36 gives 41 > 40, so the next page
        // is requested with a total of 40.
        if (!loading && lastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            // Set after the callback, so no further request is made until the count grows past 40.
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
