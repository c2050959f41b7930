/*
 * Shows two tabs of post lists, the first for today and the second for the past week, wired to a
 * ViewPager the first time initView runs. An optional post key passed to initView is handed only
 * to the first tab's fragment, and only once. The host context must be a RecolorActivity, whose
 * fragment manager owns the pages, and uninitView does nothing.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.os.Bundle;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryTrendingListView extends CoordinatorLayout {

    private TabLayout mTabLayout;
    /**
     * Key of a post the first tab should jump to, or null; getItem clears it after the first use.
     */
    private String mGotoPost;

    public GalleryTrendingListView(Context context) {
        super(context);
    }

    public GalleryTrendingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryTrendingListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(String gotoPost) {
        // The null check makes later calls no-ops, so a second gotoPost is ignored once the view
        // has been set up.
        if (!isInEditMode() && mTabLayout == null) {
            mGotoPost = gotoPost;

            mTabLayout = (TabLayout)findViewById(R.id.gallery_trending_tabs);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            OverScrollDecoratorHelper.setUpOverScroll(mTabLayout);

            ViewPager viewPager = (ViewPager) findViewById(R.id.gallery_trending_viewpager);
            // The limit of 3 is more than the two pages, so both fragments stay alive once
            // created.
            viewPager.setOffscreenPageLimit(3);
            PagerAdapter pagerAdapter = new GalleryTrendingAdapter(((RecolorActivity) getContext()).getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(viewPager);

        }
    }

    public void uninitView() {
    }

    public class GalleryTrendingAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;

        public GalleryTrendingAdapter(FragmentManager fm) {
            super(fm);
            titles = new ArrayList<>();

            titles.add(getResources().getString(R.string.gallery_hilights_today));
            titles.add(getResources().getString(R.string.gallery_hilights_past_week));
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();

            Fragment frag = null;
            // The "type" argument follows the tab order: 0 for the first (today) list and 1 for
            // the second (past week).
            if (position == 0) {
                frag = new GalleryPostListFragment();
                args.putInt("type", 0);
                // The post to jump to is only handed to the first fragment once
                args.putString("gotoPost", mGotoPost);
                // Clearing it means that if the first page's fragment is created again, it opens
                // without jumping.
                mGotoPost = null;
                frag.setArguments(args);

            } else if (position == 1) {
                frag = new GalleryPostListFragment();
                args.putInt("type", 1);
                frag.setArguments(args);
            }


            return frag;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes a notifyDataSetChanged call instantiate both pages
            // again, not keep them in place.
            return POSITION_NONE;
        }
    }
}
