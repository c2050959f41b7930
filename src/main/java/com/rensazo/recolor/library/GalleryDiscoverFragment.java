/*
 * Shows today's trending posts in a grid under a header of shortcut buttons. onCreateView sets up
 * a GridLayoutManager in which the header spans every column, then initView attaches a
 * GalleryDiscoverAdapter with the swipe-refresh and loading views. A tap on a post opens
 * GalleryPostListActivity with that post's key.
 */
package com.rensazo.recolor.library;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

public class GalleryDiscoverFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gallery_fragment_highlights, container, false);
        RecyclerView rview = (RecyclerView) v.findViewById(R.id.gallery_highlights_recycler_view);
        Integer s = getResources().getInteger(R.integer.library_grid_columns);
        // A column resource of 0 falls back to 2 columns; with 3, the header spans 3 columns and
        // each post takes 1.
        if (s == 0) s = 2;
        GridLayoutManager manager = new GridLayoutManager(getContext(), s);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The value is read again with the same fallback as the manager's span count, so
                // the header's span always matches the column count.
                Integer s = getResources().getInteger(R.integer.library_grid_columns);
                if (s == 0) s = 2;
                if (position == 0) {
                    return s.intValue();
                } else {
                    return 1;
                }
            }
        });
        rview.setLayoutManager(manager);
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is destroyed in onDestroy, not onDestroyView. A rebuilt view destroys the
        // previous adapter in initView before creating a new one.
        uninitView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Any earlier adapter is destroyed before a new one is made, so only one adapter stays active.
     */
    private void initView(View view) {
        RecyclerView rview = (RecyclerView) view.findViewById(R.id.gallery_highlights_recycler_view);
        uninitView();
        mAdapter = new GalleryDiscoverAdapter(Manager.getInstance().getTodaysTrendingPosts(), GalleryPost.class, view.findViewById(R.id.loading_view));

        mAdapter.setRefreshView((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(rview));
        mAdapter.setOnClickItemListener(mOnClickGridItem);
        rview.setAdapter(mAdapter);
    }

    private void uninitView(){
        if(mAdapter != null)
            mAdapter.destroy();
        // Setting the field to null after destroy means repeated calls do not destroy the same
        // adapter twice.
        mAdapter = null;
    }

    private GalleryDiscoverAdapter.ItemClickListener mOnClickGridItem = new GalleryDiscoverAdapter.ItemClickListener() {
        @Override
        public void onItemClicked(final GalleryPost item, String key) {
            // Only the key is passed on; the clicked post object is not used.
            GalleryPostListActivity.show(getContext(), key);
        }
    };

    private GalleryDiscoverAdapter mAdapter;
}
