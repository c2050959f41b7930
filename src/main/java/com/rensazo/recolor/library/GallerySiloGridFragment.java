/*
 * A fragment showing one silo's posts in a grid. It reads "type" and "index" from its arguments
 * and builds a GallerySiloGridAdapter over Manager's silo for that pair. It connects
 * swipe-to-refresh and sets the adapter on the RecyclerView. Tapping a post opens
 * GalleryPostListActivity at that post's key in the same silo. The adapter is destroyed in
 * onDestroy.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

public class GallerySiloGridFragment extends Fragment
{
    private GallerySiloGridAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gallery_silo_grid_fragment, container, false);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_silo_grid_recycler_view);
        // The grid layout is set up before initView attaches the adapter to the same RecyclerView.
        UIHelpers.setupGridRecyclerView(getContext(), recyclerView, null);

        initView(view);
        return view;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        uninitView();
    }
    private void initView(View view)
    {
        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.gallery_silo_grid_recycler_view);

        // Arguments must be set before the view is created; getArguments() is otherwise null and
        // this call throws.
        int type = getArguments().getInt("type");
        int index = getArguments().getInt("index");

        mAdapter = new GallerySiloGridAdapter(Manager.getInstance().getSilo(type, index), view.findViewById(R.id.loading_view));
        mAdapter.setOnClickItemListener(mOnClickGridItem);
        // The refresh view and the recycler decoration are handed to the adapter, which manages
        // the pull-to-refresh state itself.
        mAdapter.setRefreshView((SwipeRefreshLayout)view.findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(recyclerView));
        recyclerView.setAdapter(mAdapter);
    }
    private void uninitView()
    {
        // Destroying the adapter in onDestroy, and nulling the field, stops the data source from
        // outliving the fragment.
        if (mAdapter != null) mAdapter.destroy();
        mAdapter = null;
    }
    private GallerySiloGridAdapter.ItemClickListener mOnClickGridItem = new GallerySiloGridAdapter.ItemClickListener()
    {
        @Override
        public void onItemClicked(GalleryPost entry, String ID)
        {
            // Type and index are read again when tapped, so the post list opens in the same silo
            // this grid shows, positioned at the tapped post's key.
            int type = getArguments().getInt("type");
            int index = getArguments().getInt("index");

            GalleryPostListActivity.show(getContext(), type, index, ID);
        }
    };
}
