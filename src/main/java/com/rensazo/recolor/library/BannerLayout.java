/*
 * Banner carousel for the library screen, paging through Library's banners in a ViewPager. With
 * more than one banner the adapter reports banners × 100000 pages and maps each position back with
 * modulo, and paging starts mid-range so swiping works far in both directions. A runnable on
 * mHandler advances one page every 5 seconds while mRunning is true; the host's onResume and
 * onPause start and stop it. init must run before onResume touches the pager. On tablets with
 * several banners the pager is padded so neighbouring pages show at the sides.
 */
package com.rensazo.recolor.library;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.RecolorApplication;

import java.util.ArrayList;

public class BannerLayout extends LinearLayout {
    private final static String TAG = "BannerLayout";
    /**
     * Multiplier for the page count: with 3 banners the pager has 300000 pages.
     */
    private final static int LOOPS_COUNT = 100000;
    Handler mHandler = new Handler();
    private ScreenSlidePagerAdapter mPagerAdapter;
    private ViewPager mPager;
    private ArrayList<Library.Banner> mBanners;
    private boolean mRunning;
    /**
     * Set by a touch or a jump to the first page; the next timer tick clears it instead of
     * advancing, so the page does not move right after user or code moved it.
     */
    private boolean mSkipPageChange;
    private Runnable mRunanble = new Runnable() {
        @Override
        public void run() {
            if (mRunning) {
                if (mSkipPageChange) {
                    mSkipPageChange = false;
                } else {
                    if (mPager != null) {
                        mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                    }
                }
                // Reposts itself every 5000 ms until onPause clears mRunning and removes the
                // callback.
                mHandler.postDelayed(this, 5000);
            }
        }
    };

    public BannerLayout(Context context) {
        super(context);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Context ctx, FragmentManager fm) {
        mBanners = Library.getInstance().getBanners();
        mPager = (ViewPager) findViewById(R.id.library_banner_pager);
        // Keeps two pages on each side alive, so nearby banner fragments are not rebuilt on every
        // swipe.
        mPager.setOffscreenPageLimit(2);
        mPagerAdapter = new ScreenSlidePagerAdapter(fm);
        mPager.setAdapter(mPagerAdapter);

        mPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mSkipPageChange = true;
                // Returning false lets the pager still handle the swipe; the touch only delays the
                // next auto-advance.
                return false;
            }
        });

        if (RecolorApplication.isTablet() && mBanners.size() > 1) {
            DisplayMetrics dimension = new DisplayMetrics();
            ((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dimension);

            // With clipping off, content in the side padding is drawn, which is where neighbouring
            // pages appear.
            mPager.setClipToPadding(false);

            float pageMarginPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            mPager.setPageMargin((int) pageMarginPx);
            setupLayout(dimension.widthPixels);
        }

        gotoFirstPage();
    }


    private void setupLayout(float w) {
        if (RecolorApplication.isTablet() && mBanners.size() > 1) {
            float bannerHeight = getResources().getDimensionPixelSize(R.dimen.library_banner_height);
            // Fits a 1366×450 banner into width w and the banner height, then pads equally so the
            // page is centred. For example, w = 2048 and height 300 px give ratio = min(1.499,
            // 0.667) = 0.667. The page width is then 910.7 px and each side's padding is 568 px.
            float ratio = Math.min(w / 1366, bannerHeight / 450);
            float newWidth = 1366 * ratio;
            float scaledHeight = 450 * ratio;
            int padding = (int) Math.max(0, (w - newWidth) / 2);
            // The adapter is reset and the pager recentred only when the padding changes, so a
            // configuration change with the same width does not jump the pager.
            if (mPager.getPaddingLeft() != padding) {
                mPager.setAdapter(mPagerAdapter);
                mPager.setPadding(padding, 0, padding, 0);
                gotoFirstPage();
            }
        }
    }

    private void gotoFirstPage() {
        mSkipPageChange = true;
        if (mBanners.size() > 1) {
            // Size × 50000 is always a multiple of size, so the first page shown is banner 0 (3
            // banners: page 150000).
            mPager.setCurrentItem(mBanners.size() * LOOPS_COUNT / 2);
        } else {
            mPager.setCurrentItem(0);
        }
    }

    public void onResume() {
        if (mPager != null) {
            // Setting the adapter again rebuilds the pages before paging restarts at the middle.
            mPager.setAdapter(mPagerAdapter);
            gotoFirstPage();
        }

        // Guards against posting a second runnable when onResume runs twice without onPause.
        if (!mRunning) {
            mHandler.post(mRunanble);
            mRunning = true;
        }
    }

    public void onPause() {
        mRunning = false;
        mHandler.removeCallbacks(mRunanble);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPager != null) {
            // Converts the new screen width from dp to pixels so the tablet padding can be
            // recomputed.
            float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, newConfig.screenWidthDp, getResources().getDisplayMetrics());
            setupLayout(widthPx);
        }
    }

    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only the repeated range needs folding back; with one banner the only position is 0.
            if (mBanners.size() > 1) {
                position %= mBanners.size();
            }
            Fragment fragment = null;
            if (mBanners.size() > 0) {
                Library.Banner banner = mBanners.get(position);
                // Action 1 gives the daily countdown banner and action 2 a campaign banner; any
                // other action, or an empty list, falls back to BannerDaily.
                if (banner.mAction == 1) {
                    fragment = new BannerDaily();
                } else if (banner.mAction == 2) {
                    fragment = new BannerCampaign();
                    ((BannerCampaign) fragment).setBanner(banner);
                }
            }
            if (fragment == null) {
                fragment = new BannerDaily();
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return mBanners.size() > 1 ? mBanners.size() * LOOPS_COUNT : 1;
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved or restored, so after recreation every page is built afresh by
            // getItem.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }
}
