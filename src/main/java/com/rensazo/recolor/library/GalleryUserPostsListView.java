/*
 * Shows one user's gallery profile: a header with picture, name, counts, description and themed
 * banner, a follow button, buttons leading to that user's followers and following lists, and a
 * refreshable list of the user's posts. A host calls initView with a Bundle holding "userKey" and
 * optionally "userProfilePic", "userName" and "gotoPost"; it builds a fresh post adapter, wires
 * the buttons, fills the header from the bundle, then asks Manager for the stored user record and
 * overwrites the header with it. uninitView releases the adapter. The follow button's look is
 * recomputed from Manager's follow state after every toggle and after the user record arrives.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.library.firebase.ProfileTheme;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;
import com.rensazo.recolor.util.UIHelpers;

/**
 * Must be inflated with a layout containing every view id looked up here, since each lookup result
 * is used without a null check.
 */
public class GalleryUserPostsListView extends CoordinatorLayout {

    static public String TAG = "UserPostsListView";

    /**
     * Looked up on the first initView and reused by later calls.
     */
    private RecyclerView mRecyclerView;
    private Button mFollowBtn;
    /**
     * Full user record; null until fetchSingleUser delivers it, so the followers and following
     * screens receive null if tapped earlier.
     */
    private GalleryUser mUser;
    /**
     * Profile owner's id from the "userKey" argument; the follow, followers and following buttons
     * do nothing while it is null.
     */
    private String mUserUID;

    private GalleryPostListAdapter mPostListAdapter;

    /**
     * The button is disabled while the toggle request runs, so further taps send nothing; on
     * completion the state is rebuilt from Manager.isFollowing whether or not the request
     * succeeded, which re-enables or hides the button.
     */
    View.OnClickListener mOnClickFollowBtn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Following needs both a target user and a signed-in user.
            if(mUserUID == null || Manager.getInstance().getMyUID() == null) {
                return;
            }

            setFollowBtnEnabled(false);
            Manager.getInstance().toggleFollowForUserID(mUserUID, new Manager.OnTaskCompletedListener() {
                @Override
                public void onCompleted(boolean success, Object result) {
                    updateFollowBtnState();
                }
            });
        }
    };

    private GalleryPostListAdapter.PostListAdapterListener mActivityListener = new GalleryPostListAdapter.PostListAdapterListener() {
        @Override
        public void itemsLoaded(int items) {

        }

        // Brings the item the adapter reports as found into view.
        @Override
        public void itemFound(int index) {
            mRecyclerView.scrollToPosition(index);
        }
    };

    public GalleryUserPostsListView(Context context) {
        super(context);
    }

    public GalleryUserPostsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryUserPostsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Can run repeatedly: each call destroys the previous adapter and builds a new one for the
     * user in args. args must be non-null with a non-null "userKey", because updateFollowBtnState
     * calls equals on it.
     */
    public void initView(Bundle args) {
        Log.d(TAG, "initView");
        if (this.isInEditMode()) {
            return;
        }

        if(mRecyclerView == null) {
             mRecyclerView = (RecyclerView) this.findViewById(R.id.gallery_post_list);
             // The adapter passed here is the one from before this call, null the first time; the
             // new adapter is attached further down with setAdapter.
             UIHelpers.setupListRecyclerView(this.getContext(), mRecyclerView, mPostListAdapter);
         }

        if(mPostListAdapter != null) {
            mPostListAdapter.destroy();
        }

        String initPostFbKey = null;
        // The key is removed after reading, so a later initView with the same Bundle does not
        // receive it again.
        if(args.containsKey("gotoPost")) {
            initPostFbKey = args.getString("gotoPost");
            args.remove("gotoPost");
        }

        mUserUID = args.getString("userKey");

        // initPostFbKey stays null when no "gotoPost" was supplied.
        mPostListAdapter = new GalleryPostListAdapter(Manager.getInstance().getPostsByUser(args.getString("userKey")),
                this.findViewById(R.id.loading_view),
                initPostFbKey);
        // Items in this list do not offer navigation to user posts.
        mPostListAdapter.setAllowNavigationToUserPosts(false);
        // Connects pull-to-refresh to the adapter together with the decoration
        // RecyclerViewLMEffectDecor installs on the list.
        mPostListAdapter.setRefreshView((SwipeRefreshLayout) findViewById(R.id.swiperefresh),
                RecyclerViewLMEffectDecor.setup(mRecyclerView));

        mRecyclerView.setAdapter(mPostListAdapter);

        mFollowBtn = (Button) findViewById(R.id.gallery_user_posts_follow_btn);
        mFollowBtn.setOnClickListener(mOnClickFollowBtn);

        //--- initialize the buttons
        View followers = findViewById(R.id.gallery_followers_btn);
        followers.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is passed here and 1 by the following button; mUser may still be null.
                if(mUserUID != null)
                    GalleryFollowersFollowingActivity.show(getContext(), mUserUID, mUser, 0);
            }
        });

        View following = findViewById(R.id.gallery_following_btn);
        following.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mUserUID != null)
                    GalleryFollowersFollowingActivity.show(getContext(), mUserUID, mUser, 1);
            }
        });

        // fade the toolbar title in as the app bar collapses
        AppBarLayout appbarLayout = (AppBarLayout) findViewById(R.id.gallery_user_posts_appbar);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // The offset runs from 0 when the bar is fully expanded to minus the total scroll
                // range when collapsed, so alpha goes from 0 to 1; range 300 with offset -150
                // gives 0.5.
                float alpha = Math.abs((float) offset / appBarLayout.getTotalScrollRange());
                appBarLayout.findViewById(R.id.toolbar_title).setAlpha(alpha);
            }
        });

        // In this order the button first gets its visibility from the follow state, then
        // updateUserStats disables and unhighlights it until the user record arrives and calls
        // updateFollowBtnState again.
        updateFollowBtnState();
        updateUserStats(args);
    }

    public void uninitView() {
        Log.d(TAG, "uninitView");

        // Nulled so a following initView does not destroy the same adapter a second time.
        if(mPostListAdapter != null) {
            mPostListAdapter.destroy();
            mPostListAdapter = null;
        }
    }

    private void setFollowBtnEnabled(boolean b) {
        mFollowBtn.setEnabled(b);
        // Disabled buttons are drawn at half opacity.
        float alpha = b ? 1.0f : 0.5f;
        mFollowBtn.setAlpha(alpha);
    }

    /**
     * Highlighted uses the highlight background with black text; otherwise the plain round
     * background with white text.
     */
    private void setFollowBtnHilight(boolean b) {
        mFollowBtn.setBackgroundResource(b ? R.drawable.gallery_button_round_hilight : R.drawable.gallery_button_round);
        mFollowBtn.setTextColor(b ? Color.BLACK : Color.WHITE);
    }

    /**
     * Hides and disables the button when nobody is signed in or the profile is the viewer's own;
     * otherwise enables it and shows "following" unhighlighted or "follow" highlighted, per
     * Manager.isFollowing.
     */
    private void updateFollowBtnState() {
        String myUserID = Manager.getInstance().getMyUID();
        if(myUserID != null && !mUserUID.equals(myUserID)) {
            mFollowBtn.setVisibility(View.VISIBLE);
            setFollowBtnEnabled(true);

            if(Manager.getInstance().isFollowing(mUserUID)) {
                mFollowBtn.setText(R.string.gallery_following_btn);
                setFollowBtnHilight(false);
            } else {
                mFollowBtn.setText(R.string.gallery_follow_btn);
                setFollowBtnHilight(true);
            }
        }

        else {
            setFollowBtnEnabled(false);
            mFollowBtn.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the header from the bundle at once, resets the banner with a null style and hides the
     * description, then refreshes everything from the fetched record.
     */
    private void updateUserStats(Bundle args) {
        setFollowBtnEnabled(false);
        setFollowBtnHilight(false);

        ImageView profilePic = (ImageView) findViewById(R.id.gallery_user_posts_profile_pic);
        Manager.getInstance().loadProfilePictureRounded(args.getString("userProfilePic"), profilePic);
        ((TextView) findViewById(R.id.toolbar_title)).setText(args.getString("userName"));
        ((TextView) findViewById(R.id.gallery_user_posts_user_name)).setText(args.getString("userName"));

        ProfileTheme.setBackground(null, findViewById(R.id.gallery_user_posts_banner));

        findViewById(R.id.gallery_user_posts_user_description).setVisibility(View.GONE);

        Manager.getInstance().fetchSingleUser(args.getString("userKey"), new Manager.SingleUserListener() {
            @Override
            public void onUserFetched(String key, GalleryUser data) {
                // With no key or no data, the bundle values stay on screen and the button stays
                // disabled.
                if(key != null && data != null) {
                    mUser = data;
                    updateFollowBtnState();

                    ((TextView) findViewById(R.id.toolbar_title)).setText(data.getUserDisplayName());
                    ((TextView) findViewById(R.id.gallery_user_posts_published)).setText(UIHelpers.shortNumber(data.getUserPublishedCount()));
                    ((TextView) findViewById(R.id.gallery_user_posts_followers)).setText(UIHelpers.shortNumber(data.getUserFollowerCount()));
                    ((TextView) findViewById(R.id.gallery_user_posts_following)).setText(UIHelpers.shortNumber(data.getUserFollowingCount()));
                    ((TextView) findViewById(R.id.gallery_user_posts_like_count)).setText(UIHelpers.shortNumber(data.getUserPublishedTotalLikes()));

                    TextView userDesc = (TextView) findViewById(R.id.gallery_user_posts_user_description);
                    // Null and empty descriptions both clear and hide the field.
                    if(data.getUserDescription() != null &&
                            data.getUserDescription().length() > 0) {
                        userDesc.setText(data.getUserDescription());
                        userDesc.setVisibility(View.VISIBLE);
                    }

                    else {
                        userDesc.setText(null);
                        userDesc.setVisibility(View.GONE);
                    }

                    // Replaces the null-style banner set earlier with the user's own style.
                    ProfileTheme.setBackground(data.getUserStyle(), findViewById(R.id.gallery_user_posts_banner));
                }
            }
        });
    }
}
