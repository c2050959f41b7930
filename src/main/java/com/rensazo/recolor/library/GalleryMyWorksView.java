/*
 * The "my works" profile screen. A header shows the signed-in user's picture, name, counts,
 * description and themed banner, above two tabs holding the user's colored pictures and published
 * posts. The view sets itself up whenever it becomes visible and tears down when hidden or
 * detached. The one-time pager and tab setup is guarded by mTabLayout, so later visibility changes
 * only rewire the toolbar, buttons and listener. updateProfileStatus fills the header from the
 * manager's current user and runs again through a status listener whenever that user changes.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.content.Intent;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.library.firebase.ProfileTheme;
import com.rensazo.recolor.settings.SettingsActivity;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.RecolorToolbar;
import com.rensazo.recolor.util.UIHelpers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryMyWorksView extends CoordinatorLayout {
    private TabLayout mTabLayout;

    /**
     * Tab titles drive the page count, so two titles give two pages: position 0 holds the pictures
     * fragment and position 1 the published fragment.
     */
    public class GalleryMyWorksPagerAdapter extends FragmentPagerAdapter {

        private ArrayList<String> titles = new ArrayList<>();

        public GalleryMyWorksPagerAdapter(FragmentManager fm) {
            super(fm);

            titles.add(GalleryMyWorksView.this.getResources().getString(R.string.gallery_myworks_all_pics_tab));
            titles.add(GalleryMyWorksView.this.getResources().getString(R.string.gallery_myworks_published_tab));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0)
                return new GalleryMyPicturesFragment();

            if (position == 1)
                return new GalleryMyWorksPublishedFragment();

            // Not reached while getCount is 2.
            return null;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as no longer positioned, so the pager removes and re-instantiates
            // all pages after a data-set change.
            return POSITION_NONE;
        }
    }

    private Manager.MyStatusListener mMyListener = new Manager.MyStatusListener() {
        @Override
        public void myStatusChanged(GalleryUser me) {
            updateProfileStatus();
        }
    };

    public GalleryMyWorksView(Context context) {
        super(context);
    }

    public GalleryMyWorksView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryMyWorksView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Any visibility other than VISIBLE, that is INVISIBLE or GONE, tears down.
        if(visibility == VISIBLE) {
            initView();
        } else {
            uninitView();
        }
    }

    private void initView()
    {
        if(!isInEditMode()) {
            // One-time setup: mTabLayout stays non-null afterwards, so the pager and app bar
            // listener are created only once per view.
            if (mTabLayout == null) {
                mTabLayout = findViewById(R.id.gallery_myworks_tabs);
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                OverScrollDecoratorHelper.setUpOverScroll(mTabLayout);

                ViewPager viewPager = findViewById(R.id.gallery_myworks_viewpager);
                // A limit of 1 with only two pages keeps both tab fragments alive while either one
                // is shown.
                viewPager.setOffscreenPageLimit(1);
                // The cast assumes the view sits in a RecolorActivity, whose fragment manager
                // hosts the tab fragments.
                GalleryMyWorksPagerAdapter pagerAdapter = new GalleryMyWorksPagerAdapter(((RecolorActivity) getContext()).getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                mTabLayout.setupWithViewPager(viewPager);

                AppBarLayout appBarLayout = findViewById(R.id.gallery_myworks_appbar);
                appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    // The title's alpha is the absolute offset divided by the total scroll range.
                    // With a range of 240, an offset of 0 gives alpha 0, -120 gives 0.5, and -240
                    // (fully collapsed) gives 1.
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                        (appBarLayout.<TextView>findViewById(R.id.toolbar_title)).setAlpha(Math.abs((float) i / appBarLayout.getTotalScrollRange()));
                    }
                });
            }

            // Toolbar and button wiring repeats on each visible pass. Setting a click listener
            // replaces the previous one.
            RecolorToolbar toolbar = findViewById(R.id.gallery_myworks_toolbar);
            UIHelpers.setupToolbar(toolbar, (RecolorActivity) getContext());
            // The toolbar's back button opens settings rather than closing the screen.
            toolbar.setOnBackClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent);
                }
            });

            View v = findViewById(R.id.gallery_myworks_followers_btn);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // show() starts nothing when no one is signed in or the chosen count is 0.
                    GalleryFollowersFollowingActivity.show(getContext(), Manager.getInstance().getMyUID(), Manager.getInstance().getMe(), GalleryFollowersFollowingView.TYPE_FOLLOWERS);
                }
            });
            v = findViewById(R.id.gallery_myworks_following_btn);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryFollowersFollowingActivity.show(getContext(), Manager.getInstance().getMyUID(), Manager.getInstance().getMe(), GalleryFollowersFollowingView.TYPE_FOLLOWING);
                }
            });
            v = findViewById(R.id.gallery_myworks_profile_pic);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent);
                }
            });

            updateProfileStatus();

            // The listener is added on every visible pass and removed on every hide or detach.
            Manager.getInstance().addMyListener(mMyListener);
        }
    }

    private void uninitView()
    {
        // Mirrors initView's edit-mode check, since the listener is never added in the layout
        // editor.
        if(!isInEditMode())
            Manager.getInstance().removeMyListener(mMyListener);
    }

    @Override
    public void onDetachedFromWindow() {
        // The listener is removed before the view is detached, so no status change reaches a
        // detached view.
        uninitView();
        super.onDetachedFromWindow();
    }

    private void updateProfileStatus()
    {
        ImageView profilePic = findViewById(R.id.gallery_myworks_profile_pic);
        TextView desc = findViewById(R.id.gallery_myworks_user_description);

        GalleryUser me = Manager.getInstance().getMe();
        if(me != null) {
            me.loadProfilePictureTo(profilePic);
            ((TextView) findViewById(R.id.gallery_myworks_user_name)).setText(me.getUserDisplayName());
            ((TextView)findViewById(R.id.gallery_myworks_published)).setText(UIHelpers.shortNumber(me.getUserPublishedCount()));
            ((TextView)findViewById(R.id.gallery_myworks_followers)).setText(UIHelpers.shortNumber(me.getUserFollowerCount()));
            ((TextView)findViewById(R.id.gallery_myworks_following)).setText(UIHelpers.shortNumber(me.getUserFollowingCount()));
            ((TextView)findViewById(R.id.gallery_myworks_like_count)).setText(UIHelpers.shortNumber(me.getUserPublishedTotalLikes()));

            // Both a null and an empty description hide the description field.
            if(me.getUserDescription() != null && me.getUserDescription().length() > 0) {
                desc.setText(me.getUserDescription());
                desc.setVisibility(VISIBLE);
            } else {
                desc.setText(null);
                desc.setVisibility(GONE);
            }

            ProfileTheme.setBackground(me.getUserStyle(), findViewById(R.id.gallery_myworks_banner));
        } else {
            // Signed out: a default picture, blank name, zero counts, hidden description and the
            // banner for a null style.
            profilePic.setImageResource(R.drawable.defaultprofile);
            ((TextView)findViewById(R.id.gallery_myworks_user_name)).setText("");
            ((TextView)findViewById(R.id.gallery_myworks_published)).setText("0");
            ((TextView)findViewById(R.id.gallery_myworks_followers)).setText("0");
            ((TextView)findViewById(R.id.gallery_myworks_following)).setText("0");
            ((TextView)findViewById(R.id.gallery_myworks_like_count)).setText("0");
            desc.setVisibility(GONE);
            ProfileTheme.setBackground(null, findViewById(R.id.gallery_myworks_banner));
        }
    }
}
