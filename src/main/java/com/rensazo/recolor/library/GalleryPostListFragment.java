/*
 * Fragment that lists trending posts from Manager: a "type" argument of 0 picks today's trending
 * source, and any other value picks the weekly one. onCreateView sets up the RecyclerView and
 * calls initView, which builds the adapter only when none exists. uninitView destroys the adapter
 * from both onDestroyView and onDestroy. A gotoPost argument is consumed on first use and acted on
 * only for type 0, where a listener scrolls to the found post.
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
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryPostListFragment extends Fragment
{

//-----------------------------------------------------------------------------------//
//---------------------- Public ---------------------------
//-----------------------------------------------------------------------------------//


@Override
public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

    View view = inflater.inflate(R.layout.gallery_fragment_postlist, container, false);
    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.gallery_post_list);
    // No adapter is passed here; initView attaches one after building it.
    UIHelpers.setupListRecyclerView(getContext(), recyclerView, null);
    initView(view);
    return view;
}

@Override
public void onDestroyView (){
    super.onDestroyView();
    uninitView();
}

@Override
public void onDestroy (){
    super.onDestroy();
    uninitView();
}





//-----------------------------------------------------------------------------------//
//---------------------- Private ---------------------------
//-----------------------------------------------------------------------------------//

private GalleryPostListAdapter mAdapter;


private void initView (View view){
    if (view != null){
        // The fragment must be created with arguments, or getArguments returns null and these
        // calls fail.
        int type = getArguments().getInt("type");
        String gotoPost = getArguments().getString("gotoPost");
        // Removing the key makes a later view recreation read null, so the jump to a post happens
        // only once.
        getArguments().remove("gotoPost");

        RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.gallery_post_list);
        recyclerView.setVisibility(View.VISIBLE);

        // The adapter is released with the view, so a recreated view builds a new one here.
        if (mAdapter == null){

            if (type == 0){
                mAdapter = new GalleryPostListAdapter(
                        Manager.getInstance().getTodaysTrendingPosts(),
                        view.findViewById(R.id.loading_view),
                        gotoPost
                );
                // The listener is set only when there is a key to find; without it, the adapter's
                // itemsLoaded skips the lookup.
                if (gotoPost != null){
                    mAdapter.setListener(mActivityListener);
                }
            }
            else{
                // The weekly source passes null, so any gotoPost read above is dropped for this
                // type.
                mAdapter = new GalleryPostListAdapter(
                        Manager.getInstance().getWeeklyTrendingPosts(),
                        view.findViewById(R.id.loading_view),
                        null
                );
            }
            mAdapter.setRefreshView(
                    (SwipeRefreshLayout)view.findViewById(R.id.swiperefresh),
                    RecyclerViewLMEffectDecor.setup(recyclerView)
            );
            recyclerView.setAdapter(mAdapter);
        }
    }
}


/**
 * Called from onDestroyView and onDestroy, so the adapter's source lives as long as the view.
 */
private void uninitView (){
    // When onDestroyView and onDestroy both run, the second call finds mAdapter null and does
    // nothing.
    if (mAdapter != null)
        mAdapter.destroy();
    mAdapter = null;
}

private GalleryPostListAdapter.PostListAdapterListener mActivityListener = new GalleryPostListAdapter.PostListAdapterListener()
{
    @Override
    public void itemsLoaded (int count){
        // do nothing
    }

    @Override
    public void itemFound (int position){
        // getView is null once the view is destroyed, and the scroll is then skipped.
        if (getView() != null){
            RecyclerView recyclerView = (RecyclerView)getView().findViewById(R.id.gallery_post_list);
            recyclerView.scrollToPosition(position);
        }
    }

};


}
