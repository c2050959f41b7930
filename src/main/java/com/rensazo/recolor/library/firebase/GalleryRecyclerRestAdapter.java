/*
 * Base RecyclerView adapter that shows the items of a Manager.RestDataSource, each paired with a
 * string key in a parallel list. The adapter takes the source's item and key lists and registers a
 * listener; whenever items load, the listener stops the refresh indicators, calls the itemsLoaded
 * hook and redraws. An endless scroll listener asks the source for more items. Every
 * position-based accessor goes through mapPosition so that the list can be shown in reverse.
 * Subclasses create and bind the view holders.
 */
package com.rensazo.recolor.library.firebase;

import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.rensazo.recolor.util.EndlessRecyclerViewScrollListener;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecorBase;

import java.util.ArrayList;

public abstract class GalleryRecyclerRestAdapter<ViewHolder extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<ViewHolder> {
    private static final String TAG = "RecyclerRestAdapter";
    protected ArrayList<T> mItems;
    protected ArrayList<String> mKeys;
    Manager.RestDataSource mSource;
    private RecyclerViewLMEffectDecor mDecorator;
    private boolean mReverseOrder = false;
    private SwipeRefreshLayout mSrl;
    /**
     * The order matters: the spinners stop first, then the subclass updates its own state, and the
     * redraw comes last so that it sees that state.
     */
    private Manager.RestDataSource.RestDataSourceListener mListener = new Manager.RestDataSource.RestDataSourceListener() {
        @Override
        public void onItemsLoaded() {
            refreshDone();
            itemsLoaded();
            notifyDataSetChanged();
        }
    };

    /**
     * When the source already has keys, the listener's sequence is posted 200 ms later on a
     * Handler bound to the constructing thread's Looper, so that thread needs a Looper. When the
     * source has no keys, a refresh is requested and the listener runs once it finishes.
     */
    public GalleryRecyclerRestAdapter(Manager.RestDataSource<T> source) {
        setSource(source);
        if (mKeys.size() > 0) {
            // We have items. We're good to go.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshDone();
                    itemsLoaded();
                    notifyDataSetChanged();
                }
            }, 200);
        } else {
            // We have no items
            refresh();
        }
    }

    /**
     * Aborts the previous source only when a different one is passed in, then registers on the new
     * source and takes its item and key lists. The source must not be null.
     */
    public void setSource(Manager.RestDataSource<T> source) {
        if (mSource != null && mSource != source) {
            mSource.abort();
        }
        mSource = source;
        mSource.addListener(mListener);
        mItems = source.getItems();
        mKeys = source.getKeys();
    }

    public void refresh() {
        if (mSource != null) {
            mSource.refresh();
        }
    }

    public boolean canLoadMore() {
        return mSource != null && mSource.canLoadMore();
    }

    /**
     * With reverse order on, position p maps to size - p - 1: with 5 items, 0 becomes 4 and 4
     * becomes 0. NO_POSITION passes through unchanged, so a failed lookup stays NO_POSITION.
     */
    private int mapPosition(int position) {
        int result = position;
        if (mReverseOrder) {
            if (position == RecyclerView.NO_POSITION) {
                result = RecyclerView.NO_POSITION;
            } else {
                result = (mItems != null ? mItems.size() : 0) - position - 1;
            }
        }
        return result;
    }

    @Override
    public abstract ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /**
     * The id is the mapped index, so it shifts when items are inserted or removed ahead of it.
     */
    @Override
    public long getItemId(int position) {
        return mapPosition(position);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        EndlessRecyclerViewScrollListener scroller = new EndlessRecyclerViewScrollListener(recyclerView.getLayoutManager()) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                if (mSource != null) {
                    mSource.loadMore();
                }
            }
        };
        recyclerView.addOnScrollListener(scroller);
    }

    public void destroy() {
        if (mSource != null) {
            mSource.removeListener(mListener);
            mSource = null;
        }
        mDecorator = null;
        mSrl = null;
    }

    public ArrayList<T> getItems() {
        return mItems;
    }

    public ArrayList<String> getKeys() {
        return mKeys;
    }

    /**
     * Relies on mKeys and mItems being parallel: the key's index selects the item, and an unknown
     * key gives null. Reverse order plays no part here.
     */
    public T getItemForKey(String key) {
        T result = null;
        int index = mKeys.indexOf(key);
        if (index >= 0) {
            result = mItems.get(index);
        }
        return result;
    }

    public void setReverseOrder(boolean reverse) {
        mReverseOrder = reverse;
    }

    /**
     * Removes the same index from both lists to keep them parallel. It does not notify the
     * RecyclerView, so the caller sends the matching notify call.
     */
    public void removeItem(int position) {
        int index = mapPosition(position);
        if (index >= 0) {
            mItems.remove(index);
            mKeys.remove(index);
        }
    }

    public T getItem(int position) {
        return mItems.get(mapPosition(position));
    }

    public String getKey(int position) {
        return mKeys.get(mapPosition(position));
    }

    /**
     * A missing key makes indexOf return -1, which equals NO_POSITION and stays unchanged after
     * mapping.
     */
    public int getPositionForKey(String key) {
        int result = RecyclerView.NO_POSITION;
        if (mKeys != null && mKeys.size() > 0) {
            result = mKeys.indexOf(key);
        }
        return mapPosition(result);
    }

    public int getPositionForItem(T item) {
        int result = RecyclerView.NO_POSITION;
        if (mItems != null && mItems.size() > 0) {
            result = mItems.indexOf(item);
        }
        return mapPosition(result);
    }

    public boolean contains(T item) {
        return mItems != null && mItems.contains(item);
    }

    private void refreshDone() {
        if (mSrl != null) {
            mSrl.setRefreshing(false);
        }
        if (mDecorator != null) {
            mDecorator.stopLoading();
        }
    }

    /**
     * Turns off the layout's own pull gesture, so refreshes start only from the decorator's
     * loading listener, which shows the spinner and calls refresh. The offsets come from the
     * spinner diameter: with a 40 px circle, the spinner's start and end offsets are 20 px and the
     * decorator's loading offset is 80 px. Both arguments must be non-null.
     */
    public void setRefreshView(SwipeRefreshLayout srl, RecyclerViewLMEffectDecor decor) {
        mDecorator = decor;
        mSrl = srl;
        mSrl.setEnabled(false);
        mSrl.setProgressViewOffset(false, srl.getProgressCircleDiameter() / 2, srl.getProgressCircleDiameter() / 2);
        mDecorator.setLoadingOffset(srl.getProgressCircleDiameter() * 2);
        mDecorator.setLoadingListener(new RecyclerViewLMEffectDecorBase.LoadingListener() {
            @Override
            public void startLoading() {
                if (mSrl != null && mSource != null && mItems != null) {
                    mSrl.setRefreshing(true);
                    refresh();
                }
            }
        });
    }

    /**
     * Hook that runs after each load and before notifyDataSetChanged; it does nothing by default.
     */
    protected void itemsLoaded() {

    }
}
