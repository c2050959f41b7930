/*
 * Shows the signed-in user's published posts. A sign-in prompt appears when nobody is signed in,
 * and an empty placeholder when nothing is published. checkMyStatus runs at view creation and on
 * every status change reported by the manager. When signed out it destroys the list; when signed
 * in it builds the list once, or refreshes it if the manager flags published items as changed.
 * Once the adapter reports its loaded count, itemsLoaded chooses between the list and the empty
 * placeholder. onDestroy removes the listener and the adapter.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryMyWorksPublishedFragment extends Fragment {
    private GalleryPostListAdapter mAdapter;

    private Manager.MyStatusListener mMyListener = new Manager.MyStatusListener() {
        @Override
        public void myStatusChanged(GalleryUser me) {
            // getView() is null once the view is gone, and checkMyStatus then does nothing.
            checkMyStatus(me, getView());
        }
    };

    /**
     * Chooses the visible layout from the loaded count. For example, 3 shows the list and hides
     * both placeholders, while 0 hides the list and shows none_published_layout. itemFound is
     * ignored.
     */
    private GalleryPostListAdapter.PostListAdapterListener mActivityListener = new GalleryPostListAdapter.PostListAdapterListener() {
        @Override
        public void itemsLoaded(int iCount) {
            View view = GalleryMyWorksPublishedFragment.this.getView();

            if(view != null) {
                RecyclerView recyclerView = view.findViewById(R.id.gallery_myworks_published_recycler_view);
                if (iCount > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.not_signed_in).setVisibility(View.GONE);
                    view.findViewById(R.id.none_published_layout).setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    view.findViewById(R.id.not_signed_in).setVisibility(View.GONE);
                    view.findViewById(R.id.none_published_layout).setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void itemFound(int iIndex) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.gallery_fragment_myworks_published, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.gallery_myworks_published_recycler_view);
        // No adapter is attached at setup; createList swaps one in once a user is signed in.
        UIHelpers.setupListRecyclerView(getContext(), recyclerView, null);
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        initView(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Nothing is refreshed while signed out, since there is no adapter then.
        if(mAdapter != null)
            mAdapter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        uninitView();
    }

    private void initView(View view)
    {
        RoundButton bt = view.findViewById(R.id.gallery_activity_sign_in_btn);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sign-in dialog comes from the manager, and this screen reacts to the result
                // only through the status listener.
                Manager.getInstance().showSignInDialog(GalleryMyWorksPublishedFragment.this.getContext());
            }
        });

        GalleryUser me = Manager.getInstance().getMe();
        // The current state is applied directly before the listener is registered, so the screen
        // is correct even if no status change ever arrives.
        checkMyStatus(me, view);

        Manager.getInstance().addMyListener(mMyListener);
    }

    private void uninitView()
    {
        // The listener is removed before the list is destroyed, so a late status callback cannot
        // build a new adapter after teardown.
        Manager.getInstance().removeMyListener(mMyListener);
        destroyList();
    }

    /**
     * Safe to call repeatedly; mAdapter is null afterwards either way.
     */
    private void destroyList()
    {
        if(mAdapter != null) {
            mAdapter.destroy();
            mAdapter = null;
        }
    }

    private void createList(View view)
    {
        if(view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.gallery_myworks_published_recycler_view);
            // Feeds the list from posts by the current user's UID. It is only reached from the
            // signed-in branch of checkMyStatus.
            mAdapter = new GalleryPostListAdapter(Manager.getInstance().getPostsByUser(Manager.getInstance().getMyUID()),
                    view.findViewById(R.id.loading_view), null);
            mAdapter.setListener(mActivityListener);
            // swapAdapter with true removes and recycles any views from a previous adapter.
            recyclerView.swapAdapter(mAdapter, true);
        }
    }

    private void checkMyStatus(GalleryUser me, View view)
    {
        if(view != null) {
            RecyclerView recyclerView = view.findViewById(R.id.gallery_myworks_published_recycler_view);
            // Signed out: only the sign-in prompt is shown, and the list is destroyed so it is
            // rebuilt for whoever signs in next.
            if (me == null) {
                view.findViewById(R.id.not_signed_in).setVisibility(View.VISIBLE);
                view.findViewById(R.id.none_published_layout).setVisibility(View.GONE);
                view.findViewById(R.id.loading_view).setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                destroyList();
            } else {
                if(mAdapter == null) {
                    // Signed in with no list yet: the loading view stays up until itemsLoaded
                    // picks either the list or the placeholder.
                    view.findViewById(R.id.not_signed_in).setVisibility(View.GONE);
                    view.findViewById(R.id.none_published_layout).setVisibility(View.GONE);
                    view.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    createList(view);
                } else {
                    if(Manager.getInstance().hasMyPublishedItemsChanged()) {
                        // The changed flag is cleared before refreshing, so one change triggers
                        // one refresh.
                        Manager.getInstance().setMyPublishedItemsChanged(false);
                        mAdapter.refresh();
                    }
                }
            }
        }
    }
}
