/*
 * CoordinatorLayout that shows the posts of one Manager silo, picked by siloType and siloIndex.
 * initView finds and sets up the RecyclerView on its first call, destroys any earlier adapter, and
 * installs a new one whose listener scrolls to the gotoPost key once it is found. uninitView
 * destroys the adapter but keeps the RecyclerView for reuse.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryRecentListView extends CoordinatorLayout
{

//-----------------------------------------------------------------------------------//
//---------------------- Public ---------------------------
//-----------------------------------------------------------------------------------//


public GalleryRecentListView (Context context){
    super(context);
}

public GalleryRecentListView (Context context, AttributeSet attrs){
    super(context, attrs);
}

public GalleryRecentListView (Context context, AttributeSet attrs, int defStyle){
    super(context, attrs, defStyle);
}


public void initView (int siloType, int siloIndex, String gotoPost){
    // In a layout editor preview isInEditMode is true, and no data is loaded.
    if (!isInEditMode()){
        if (mRecyclerView == null){
            mRecyclerView = (RecyclerView)findViewById(R.id.gallery_post_list);
            // mAdapter is still null on this first call, so the adapter is attached below instead.
            UIHelpers.setupListRecyclerView(getContext(), mRecyclerView, mAdapter);
        }
        if (mAdapter != null){
            // Calling initView again replaces the adapter, so the old one is destroyed first.
            mAdapter.destroy();
        }

        mAdapter = new GalleryPostListAdapter(
                Manager.getInstance().getSilo(siloType, siloIndex),
                findViewById(R.id.loading_view),
                gotoPost
        );
        // The listener is always set, so a non-null gotoPost is looked up on the first load.
        mAdapter.setListener(mActivityListener);
        mAdapter.setRefreshView(
                (SwipeRefreshLayout)findViewById(R.id.swiperefresh),
                RecyclerViewLMEffectDecor.setup(mRecyclerView)
        );
        mRecyclerView.setAdapter(mAdapter);
    }
}


public void uninitView (){
    if (mAdapter != null){
        mAdapter.destroy();
    }
    mAdapter = null;
}


//-----------------------------------------------------------------------------------//
//---------------------- Private ---------------------------
//-----------------------------------------------------------------------------------//

private GalleryPostListAdapter mAdapter;
private RecyclerView mRecyclerView;

private GalleryPostListAdapter.PostListAdapterListener mActivityListener = new GalleryPostListAdapter.PostListAdapterListener()
{
    @Override
    public void itemsLoaded (int count){
        // do nothing
    }

    @Override
    public void itemFound (int position){
        // mRecyclerView is set on the first initView, before any adapter can report a position.
        mRecyclerView.scrollToPosition(position);
    }

};


}
