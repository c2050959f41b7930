/*
 * A coordinator layout that shows a scrolling list of users for one account, either its followers
 * or the accounts it follows. The hosting activity calls initView after inflation. initView binds
 * the recycler view once, replaces any earlier adapter with one fed by the manager's follower or
 * following source, sets the title, and wires tap and pull-to-refresh handling. updateView and
 * uninitView then redraw and release that adapter.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

public class GalleryFollowersFollowingView extends CoordinatorLayout{

    /**
     * These values travel through the activity's "type" extra. Any value other than TYPE_FOLLOWERS
     * selects the following list.
     */
    public static final int TYPE_FOLLOWERS = 0;
    public static final int TYPE_FOLLOWING = 1;

    private RecyclerView mRecyclerView;
    private GalleryUserListAdapter mAdapter;

    public GalleryFollowersFollowingView(Context context) {
        super(context);
    }

    public GalleryFollowersFollowingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryFollowersFollowingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(String userUID, int type)
    {
        // Does nothing in the layout editor preview.
        if(!isInEditMode()) {
            if (mRecyclerView == null) {
                mRecyclerView =(RecyclerView)findViewById(R.id.gallery_top_recolorists_recycler_view);
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(manager);
                // On a first call mAdapter is still null, so this binds no adapter; the real one
                // is bound at the end of the method.
                mRecyclerView.setAdapter(mAdapter);
            }

            TextView title = findViewById(R.id.toolbar_title);

            // Destroying the previous adapter first lets initView be called again on the same view
            // without leaving the old adapter live.
            if (mAdapter != null)
                mAdapter.destroy();

            if (type == TYPE_FOLLOWERS) {
                mAdapter = new GalleryUserListAdapter(Manager.getInstance().getUserFollowers(userUID), findViewById(R.id.loading_view));
                if(title != null)
                    title.setText(R.string.gallery_user_followers);
            } else {
                mAdapter = new GalleryUserListAdapter(Manager.getInstance().getUserFollowing(userUID), findViewById(R.id.loading_view));
                if(title != null)
                    title.setText(R.string.gallery_user_following);
            }
            mAdapter.setUserClickListener(new GalleryUserListAdapter.OnClickUser() {
                @Override
                public void onClickUser(GalleryUser user, String uid) {
                    // Tapping a user opens that user's posts screen, passing the user object and
                    // its uid.
                    GalleryUserPostsListActivity.show(getContext(), user, uid, null);
                }
            });
            // Pull-to-refresh and the list effect decor built from the recycler view are handed to
            // the adapter, which drives them.
            mAdapter.setRefreshView((SwipeRefreshLayout) findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(mRecyclerView));

            mRecyclerView.setAdapter(mAdapter);
        }
    }

    public void uninitView()
    {
        // The adapter is detached from the list before it is destroyed. It is then nulled, so a
        // later updateView does nothing.
        if(mRecyclerView != null)
            mRecyclerView.setAdapter(null);
        if(mAdapter != null)
            mAdapter.destroy();
        mAdapter = null;
    }

    public void updateView()
    {
        if(mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

}
