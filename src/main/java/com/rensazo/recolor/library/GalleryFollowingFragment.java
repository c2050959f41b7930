/*
 * Shows the feed of posts from accounts the signed-in user follows, or a placeholder when nobody
 * is signed in or the user follows no one. initView chooses between the two states from the
 * manager's current user. A status listener runs initView again whenever that user changes, so the
 * adapter is created, kept or destroyed to match. The listener is registered in initView and
 * removed in onDestroy together with the adapter.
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
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryFollowingFragment extends Fragment {

    private GalleryPostListAdapter mAdapter;

    /**
     * Re-runs initView on the current view. If no view exists, getView() returns null and initView
     * does nothing.
     */
    private Manager.MyStatusListener mMyListener = new Manager.MyStatusListener() {
        @Override
        public void myStatusChanged(GalleryUser me) {
            initView(getView());
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.gallery_fragment_following, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.gallery_post_list);
        // No adapter is attached at setup; initView attaches one only when the user follows
        // someone.
        UIHelpers.setupListRecyclerView(getContext(), recyclerView, null);

        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        uninitView();
    }

    private void initView(View view)
    {
        if(view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.gallery_post_list);
            GalleryUser me = Manager.getInstance().getMe();
            if (me != null && me.getUserFollowingCount() > 0) {
                view.findViewById(R.id.not_following_layout).setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The adapter is kept across status updates and built only when none exists for
                // this view.
                if(mAdapter != null && recyclerView.getAdapter() != mAdapter) {
                    // An adapter bound to a different recycler view, such as one from an earlier
                    // view of this fragment, is destroyed here so that a fresh one is built for
                    // the current list.
                    mAdapter.destroy();
                    mAdapter = null;
                }
                if(mAdapter == null) {
                    mAdapter = new GalleryPostListAdapter(Manager.getInstance().getFollowed(),
                            view.findViewById(R.id.loading_view), null);
                    mAdapter.setRefreshView((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh),
                            RecyclerViewLMEffectDecor.setup(recyclerView));
                    recyclerView.setAdapter(mAdapter);
                }
            } else {
                // Empty state: the placeholder is shown, the loading view and list are hidden, and
                // pull-to-refresh is disabled so no refresh can start.
                view.findViewById(R.id.not_following_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                view.findViewById(R.id.swiperefresh).setEnabled(false);
                if(mAdapter != null) {
                    // The list drops the adapter before it is destroyed, so it no longer binds
                    // rows from it.
                    recyclerView.setAdapter(null);
                    if (mAdapter != null)
                        mAdapter.destroy();
                    mAdapter = null;
                }
            }

            // This runs on every pass, both from onCreateView and from the listener itself, after
            // the view has been brought to the current state.
            Manager.getInstance().addMyListener(mMyListener);

        }
    }

    private void uninitView()
    {
        // The adapter is released and nulled before the listener is removed, leaving no list state
        // behind.
        if(mAdapter != null)
            mAdapter.destroy();
        mAdapter = null;

        Manager.getInstance().removeMyListener(mMyListener);
    }
}
