/*
 * Shows the signed-in user's activity list through GalleryActivityAdapter. It switches among four
 * panels: loading, list, no activity and sign in. On resume it resets the RecyclerView, checks the
 * login state through Manager.getMe and registers for status changes. On pause and destroy it
 * unregisters and tears the adapter down, so the adapter and the status listener exist only while
 * the fragment is resumed. checkLoginStatus creates at most one adapter while the user stays
 * signed in, and the adapter's item-count callback then chooses between the list and the
 * no-activity panel.
 */
package com.rensazo.recolor.library;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.RoundButton;
import com.rensazo.recolor.util.UIHelpers;

public class GalleryActivityNotificationsFragment extends Fragment {
    /**
     * Non-null only while resumed and signed in; destroyList resets it to null.
     */
    private GalleryActivityAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.gallery_fragment_notifications, container, false);
        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_activity_recycler_view);
        // Initial list setup; initView replaces the layout manager and adapter on every resume.
        UIHelpers.setupListRecyclerView(getContext(), recyclerView, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause has normally run uninitView already, so destroyList finds mAdapter null here and
        // does nothing.
        uninitView();
    }

    @Override
    public void onPause() {
        super.onPause();
        uninitView();
    }

    @Override
    public void onResume() {
        super.onResume();
        initView(getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getView() != null && isVisibleToUser) {
            // Hides the shared toolbar back button, which only navigates the news tab's web
            // history.
            getActivity().findViewById(R.id.activity_toolbar_back).setVisibility(View.GONE);
        }
    }

    /**
     * Re-runs the login check on sign-in or sign-out, which builds or drops the list.
     */
    private Manager.MyStatusListener mMyListener = new Manager.MyStatusListener() {
        @Override
        public void myStatusChanged(GalleryUser me) {
            checkLoginStatus(getView());
        }
    };

    private GalleryActivityAdapter.ActivityAdapterListener mActivityListener = new GalleryActivityAdapter.ActivityAdapterListener() {
        @Override
        public void showSpinner(boolean bShow) {
        }

        @Override
        public void activityItemsChanged(int nItemCount) {
            if (getView() != null) {
                final LinearLayout noView = (LinearLayout) getView().findViewById(R.id.gallery_activity_no_activity_view);
                final LinearLayout signInView = (LinearLayout) getView().findViewById(R.id.gallery_activity_sign_in_view);
                final LinearLayout listView = (LinearLayout) getView().findViewById(R.id.gallery_activity_list_view);
                final LinearLayout loadingView = (LinearLayout) getView().findViewById(R.id.loading_view);

                // The first load result replaces the loading panel; a count of 0 shows the
                // no-activity panel and any positive count shows the list.
                loadingView.setVisibility(View.GONE);
                if (nItemCount > 0) {
                    listView.setVisibility(View.VISIBLE);
                    noView.setVisibility(View.GONE);
                    signInView.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.GONE);
                    noView.setVisibility(View.VISIBLE);
                    signInView.setVisibility(View.GONE);
                }
            }
        }
    };

    private void initView(View view) {
        if (view != null) {
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_activity_recycler_view);
            final LinearLayoutManager llm = new LinearLayoutManager(getContext());

            // The old adapter is detached first. After onPause's teardown mAdapter is null, so
            // checkLoginStatus builds a fresh adapter.
            recyclerView.setAdapter(null);
            recyclerView.setLayoutManager(llm);

            checkLoginStatus(view);

            // Registration comes after the first check so that the current status is already
            // applied; later changes arrive through mMyListener.
            Manager.getInstance().addMyListener(mMyListener);
        }
    }

    private void uninitView() {
        // Unregistering comes first so a status change during teardown cannot create a new
        // adapter.
        Manager.getInstance().removeMyListener(mMyListener);

        destroyList();
    }

    private void destroyList() {
        if (mAdapter != null) {
            final View view = getView();

            if (view != null) {
                final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_activity_recycler_view);
                // The adapter is detached from the RecyclerView before it is destroyed so the list
                // stops binding rows from it.
                recyclerView.setAdapter(null);
            }

            // Clearing the listener keeps a late itemsLoaded from reaching this fragment.
            mAdapter.setListener(null);
            mAdapter.destroy();
            mAdapter = null;
        }
    }

    private void checkLoginStatus(View view) {
        if (view != null) {
            final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_activity_recycler_view);
            final LinearLayout noView = (LinearLayout) view.findViewById(R.id.gallery_activity_no_activity_view);
            final LinearLayout signInView = (LinearLayout) view.findViewById(R.id.gallery_activity_sign_in_view);
            final LinearLayout listView = (LinearLayout) view.findViewById(R.id.gallery_activity_list_view);
            final LinearLayout loadingView = (LinearLayout) view.findViewById(R.id.loading_view);

            final GalleryUser me = Manager.getInstance().getMe();
            if (me != null) {
                // Repeated status notifications while signed in keep the existing list instead of
                // rebuilding it.
                if (mAdapter == null) {
                    listView.setVisibility(View.GONE);
                    noView.setVisibility(View.GONE);
                    signInView.setVisibility(View.GONE);
                    // The loading panel stays up until activityItemsChanged reports the first
                    // count.
                    loadingView.setVisibility(View.VISIBLE);

                    mAdapter = new GalleryActivityAdapter(Manager.getInstance().getMyActivity());

                    // Hands the swipe-refresh layout and the value returned by
                    // RecyclerViewLMEffectDecor.setup to the superclass.
                    mAdapter.setRefreshView((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(recyclerView));
                    mAdapter.setListener(mActivityListener);
                    // Passing true removes and recycles any views already bound from a previous
                    // adapter.
                    recyclerView.swapAdapter(mAdapter, true);
                }
            } else {
                listView.setVisibility(View.GONE);
                noView.setVisibility(View.GONE);
                signInView.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                // Signed out, any existing adapter is torn down so no stale activity remains.
                destroyList();

                final RoundButton btn = (RoundButton) view.findViewById(R.id.gallery_activity_sign_in_btn);
                // The click handler is set again on each signed-out check, replacing the previous
                // one.
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Manager.getInstance().showSignInDialog(getContext());
                    }
                });
            }
        }
    }
}
