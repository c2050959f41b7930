/*
 * Hosts a vertical list of users of one of three kinds: trending users, a user's followers, or the
 * users a user follows. initView looks up its child views by id, so it needs them already
 * inflated; it replaces any earlier adapter with a new one for the chosen data source and wires
 * swipe refresh. Row taps open the user posts screen for that user and key. uninitView detaches
 * and destroys the adapter, and updateView rebinds all rows while one exists.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

/**
 * This class handles viewing lists of users
 */
public class GalleryTopRecoloristsView extends CoordinatorLayout {
    /**
     * Values accepted by initView; any type other than 0 or 1 falls into the following branch.
     */
    public static final int TYPE_TOP_RECOLORISTS = 0;
    public static final int TYPE_FOLLOWERS = 1;
    public static final int TYPE_FOLLOWING = 2;

    public static String TAG = "TopRecoloristsView";
    private RecyclerView mRecyclerView;
    private GalleryTopRecoloristsAdapter mAdapter;


    public GalleryTopRecoloristsView(Context context) {
        super(context);
    }

    public GalleryTopRecoloristsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryTopRecoloristsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * userUID is read only for followers and following; for example, type 1 loads that user's
     * followers and sets the followers title.
     */
    public void initView(String userUID, int type) {
        Log.d(TAG, "initView");
        // Does nothing in the layout editor preview, where isInEditMode is true.
        if (!isInEditMode()) {

            // Lookup and layout manager setup happen only on the first call; later calls reuse the
            // same recycler.
            if (mRecyclerView == null) {
                mRecyclerView = (RecyclerView) findViewById(R.id.gallery_top_recolorists_recycler_view);
                LinearLayoutManager manager;
                manager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(mAdapter);
            }

            TextView title = (TextView) findViewById(R.id.toolbar_title);

            // On repeat calls the old adapter is destroyed before a new one takes its place.
            if (mAdapter != null) {
                mAdapter.destroy();
            }
            // The trending list leaves the toolbar title unchanged.
            if (type == TYPE_TOP_RECOLORISTS) {
                mAdapter = new GalleryTopRecoloristsAdapter(Manager.getInstance().getTodaysTrendingUsers(), findViewById(R.id.loading_view));
            } else if (type == TYPE_FOLLOWERS) {
                mAdapter = new GalleryTopRecoloristsAdapter(Manager.getInstance().getUserFollowers(userUID), findViewById(R.id.loading_view));
                if (title != null) {
                    title.setText(R.string.gallery_user_followers);
                }
            } else {
                mAdapter = new GalleryTopRecoloristsAdapter(Manager.getInstance().getUserFollowing(userUID), findViewById(R.id.loading_view));
                if (title != null) {
                    title.setText(R.string.gallery_user_following);
                }
            }
            mAdapter.setUserClickListener(new GalleryTopRecoloristsAdapter.OnClickUser() {
                @Override
                public void onClickUser(GalleryUser user, String uid) {
                    GalleryUserPostsListActivity.show(getContext(), user, uid, null);
                }
            });
            // The swipe layout and the decor returned by RecyclerViewLMEffectDecor.setup for this
            // recycler go to the adapter.
            mAdapter.setRefreshView((SwipeRefreshLayout) findViewById(R.id.swiperefresh),
                    RecyclerViewLMEffectDecor.setup(mRecyclerView));

            // Replaces whatever adapter the recycler held before.
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void uninitView() {
        Log.d(TAG, "uninitView");
        // The adapter is detached before being destroyed, and the field is cleared so updateView
        // then does nothing.
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(null);
        }
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        mAdapter = null;
    }

    /**
     * onBindViewHolder re-reads follow state, so a full notify refreshes every row's button.
     */
    public void updateView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
