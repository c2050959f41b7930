/*
 * Hosts a tabbed gallery section whose header, colours and pages depend on an integer type passed
 * to initView. initView wires the three-tab ViewPager to the TabLayout, fades the toolbar title in
 * as the app bar collapses, and paints the toolbar with a vertical gradient built from the type's
 * base colour. The inner adapter creates each page's fragment lazily and passes it the type plus
 * its tab index. The work happens only once per view, and the host context must be a
 * RecolorActivity. uninitView only logs.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.UIHelpers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GallerySiloView extends CoordinatorLayout {

    public static String TAG = "GallerySiloView";

    private TabLayout mTabLayout;

    public GallerySiloView(Context context) {
        super(context);
    }

    public GallerySiloView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GallerySiloView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initView(int type) {
        Log.d(TAG,"initView");
        // The null check on mTabLayout makes later calls do nothing, so the adapter and listener
        // are never attached twice; isInEditMode skips all wiring in the layout preview, where
        // there is no RecolorActivity to cast to.
        if (!isInEditMode() && mTabLayout == null) {
            mTabLayout = (TabLayout)findViewById(R.id.gallery_silo_tabs);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            OverScrollDecoratorHelper.setUpOverScroll(mTabLayout);

            ViewPager viewPager = (ViewPager) findViewById(R.id.gallery_silo_viewpager);
            // With only three pages, a limit of 3 keeps every page's fragment alive once created,
            // so switching tabs never rebuilds them.
            viewPager.setOffscreenPageLimit(3);
            // The cast throws ClassCastException unless the view is inflated inside a
            // RecolorActivity, whose support FragmentManager owns the page fragments.
            PagerAdapter pagerAdapter = new GallerySiloTabAdapter(((RecolorActivity) getContext()).getSupportFragmentManager(), type);
            viewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(viewPager);


            AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.gallery_silo_appbar);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    View title = appBarLayout.findViewById(R.id.toolbar_title);
                    // verticalOffset runs from 0 when expanded to minus the total scroll range
                    // when collapsed, so the alpha climbs from 0 to 1; for example, an offset of
                    // -120 with a range of 240 gives 0.5.
                    title.setAlpha(Math.abs((float) verticalOffset / (float) appBarLayout.getTotalScrollRange()));
                }
            });

            int titleStringID = R.string.gallery_silo_recolor_title;
            int descStringID = R.string.gallery_silo_recolor_desc;
            // These defaults cover type 0 and any type outside 1 to 3, since the switch has no
            // default branch.
            int color = 0xFFD83C4E;
            switch (type) {
                case 1:
                    titleStringID = R.string.gallery_silo_imports_title;
                    descStringID = R.string.gallery_silo_imports_desc;
                    color = 0xFF7B48C2;
                    break;
                case 2:
                    titleStringID = R.string.gallery_silo_dailies_title;
                    descStringID = R.string.gallery_silo_dailies_desc;
                    color = 0xFF00ACD4;
                    break;
                case 3:
                    titleStringID = R.string.gallery_silo_debuts_title;
                    descStringID = R.string.gallery_silo_debuts_desc;
                    color = 0xFFF8A13E;
                    break;
            }

            // Both gradient ends come from the same base colour via UIHelpers with an amount of
            // 12, so each type keeps its own hue.
            int colorTop = UIHelpers.lighterColor(color, 12);
            int colorBottom = UIHelpers.darkerColor(color, 12);
            // OR-ing with 0xff000000 forces both ends fully opaque, whatever alpha the helpers
            // return.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{
                            colorTop | 0xff000000,
                            colorBottom | 0xff000000
                    });
            findViewById(R.id.gallery_silo_toolbar_layout).setBackground(gradientDrawable);

            ((TextView)findViewById(R.id.gallery_silo_description)).setText(descStringID);
            ((TextView)findViewById(R.id.gallery_silo_title)).setText(titleStringID);
            ((TextView)findViewById(R.id.toolbar_title)).setText(titleStringID);
        }
    }

    public void uninitView() {
        Log.d(TAG,"uninitView");
    }

    /**
     * Pages are fixed by their position: 0 and 1 are grid fragments and 2 is the recolorists
     * fragment, all for the type given at construction.
     */
    public class GallerySiloTabAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles;
        private int mType;

        public GallerySiloTabAdapter(FragmentManager fm, int type) {
            super(fm);
            titles = new ArrayList<>();
            mType = type;

            // The order of these titles must match the position checks in getItem, and the list's
            // size sets the page count to three.
            titles.add(getResources().getString(R.string.gallery_silo_recents));
            titles.add(getResources().getString(R.string.gallery_silo_popular));
            titles.add(getResources().getString(R.string.gallery_silo_recolorists));
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // Every page receives the silo type, and "index" tells the fragment which tab it
            // fills.
            args.putInt("type", mType);

            Fragment frag = null;
            // Any position other than 0, 1 or 2 leaves frag null; the pager asks only for
            // positions below getCount, which is three here.
            if (position == 0) {
                frag = new GallerySiloGridFragment();
                args.putInt("index", 0);
                frag.setArguments(args);

            } else if (position == 1) {
                frag = new GallerySiloGridFragment();
                args.putInt("index", 1);
                frag.setArguments(args);
            } else if (position == 2) {
                frag = new GallerySiloRecoloristsFragment();
                args.putInt("index", 2);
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
            // Returning POSITION_NONE makes any notifyDataSetChanged call treat every existing
            // page as gone and instantiate it again, instead of keeping it in place.
            return POSITION_NONE;
        }
    }
}
