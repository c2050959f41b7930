/*
 * A LinearLayout screen holding a toolbar and a two-tab pager, with notifications first and news
 * second. Setup runs each time the view becomes visible. The toolbar is configured on every
 * visibility change, but the tabs and the pager are built only once, with mTabLayout serving as
 * the marker. The hosting context must be a RecolorActivity, which supplies both the toolbar host
 * and the fragment manager.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.UIHelpers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryActivityView extends LinearLayout {

    private TabLayout mTabLayout;

    public GalleryActivityView(Context context) {
        super(context);
    }

    public GalleryActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryActivityView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public class ActivityPagerAdapter extends FragmentPagerAdapter {
        /**
         * The two titles added below set the page count returned by getCount.
         */
        private ArrayList<String> titles = new ArrayList<>();

        public ActivityPagerAdapter(FragmentManager fm) {
            super(fm);

            titles.add(getResources().getString(R.string.gallery_activity_notifications));
            titles.add(getResources().getString(R.string.gallery_activity_news));
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is notifications and position 1 is news. The null branch is not reached
            // while getCount returns 2.
            return (position == 0) ? new GalleryActivityNotificationsFragment() :
                    (position == 1) ? new GalleryActivityNewsFragment() : null;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager treat every page as changed whenever
            // notifyDataSetChanged is called.
            return PagerAdapter.POSITION_NONE;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            initView();
        }
        else {
            uninitView();
        }
    }

    private void initView() {
        // Skips setup in the layout editor preview, where no activity or fragment manager exists.
        if (isInEditMode()) { return; }

        final Toolbar toolbar = (Toolbar) findViewById(R.id.gallery_activity_toolbar);
        // This cast requires the context to be an AppCompatActivity.
        UIHelpers.setupToolbar(toolbar, (AppCompatActivity) getContext());

        // A non-null mTabLayout means the tabs and pager are already built, so becoming visible
        // again does not create a second adapter.
        if (mTabLayout == null) {
            mTabLayout = (TabLayout) findViewById(R.id.gallery_activity_tabs);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            OverScrollDecoratorHelper.setUpOverScroll(mTabLayout);

            final ViewPager pager = (ViewPager) findViewById(R.id.gallery_activity_viewpager);
            // A limit of 3 is larger than the two pages, so both fragments stay alive once
            // created.
            pager.setOffscreenPageLimit(3);

            ActivityPagerAdapter pagerAdapter = new ActivityPagerAdapter(((RecolorActivity) getContext()).getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);

            // Builds one tab per page using the titles from getPageTitle.
            mTabLayout.setupWithViewPager(pager);
        }
    }

    private void uninitView() {

    }

}
