/*
 * Hosts the grid of recent posts from everyone. onCreateView sets up the grid, then builds a
 * GalleryEveryoneAdapter over the manager's recent posts and wires in the loading view,
 * pull-to-refresh and item taps. The adapter lives until onDestroy, which releases it through
 * destroy.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryEveryoneFragment extends Fragment {
    public static String TAG = "GalleryEveryone";

    private GalleryEveryoneAdapter mAdapter;


    public GalleryEveryoneFragment() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment_everyone, container, false);

        // grid
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_everyone_recycler_view);
        UIHelpers.setupGridRecyclerView(getContext(), recyclerView, null);

        initView(view);

        return view;
    }


    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uninitView();
    }


    private GalleryEveryoneAdapter.ItemClickListener mOnClickGridItem = new GalleryEveryoneAdapter.ItemClickListener() {
        @Override
        public void onItemClicked(GalleryPost entry, String key) {
            // Opens the post list with the tapped post's key; the highlights screen passes 0 in
            // the same slot.
            GalleryPostListActivity.show(getContext(), 1, key);
        }
    };


    private void initView(View view) {
        Log.d(TAG, "initView");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_everyone_recycler_view);

        // Releasing any earlier adapter first means a second onCreateView, such as when returning
        // from the back stack, does not leave the old adapter alive.
        uninitView();
        mAdapter = new GalleryEveryoneAdapter(Manager.getInstance().getRecent(), view.findViewById(R.id.loading_view));

        mAdapter.setOnClickItemListener(mOnClickGridItem);

        mAdapter.setRefreshView((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(recyclerView));

        recyclerView.setAdapter(mAdapter);
    }

    private void uninitView() {
        Log.d(TAG, "uninitView");
        if (mAdapter != null)
            mAdapter.destroy();
        // Clearing the field lets a later uninitView skip destroy on an adapter already released.
        mAdapter = null;
    }
}
