/*
 * Hosts the gallery's main screen: a toolbar, two tabs (discover and following) in a ViewPager,
 * and a user search box that overlays the page. Setup runs from onVisibilityChanged each time the
 * view becomes visible; tabs, pager and search listeners are built only on the first pass, guarded
 * by mTabLayout being null, while toolbar setup and closing the search run on every pass. Opening
 * search shows the results view and keyboard, and each text change forwards the whole query to
 * GallerySearchUsersView while it is visible.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.util.RecolorActivity;
import com.rensazo.recolor.util.UIHelpers;

import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GalleryView extends FrameLayout {
    static public String TAG = "GalleryView";

    private TabLayout mTabLayout;
    private GallerySearchUsersView mSearchView;

    /**
     * The page count comes from the titles list, so the two titles added here decide which
     * positions getItem is asked for: 0 is discover, 1 is following.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<String> titles = new ArrayList<>();

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
            titles.add(getResources().getString(R.string.gallery_tab_discover));
            titles.add(getResources().getString(R.string.gallery_tab_following));
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return titles.get(pos);
        }

        @Override
        public Fragment getItem(int position) {
            if(position == 0)
                return new GalleryDiscoverFragment();
            else if(position == 1)
                return new GalleryFollowingFragment();
            // Not reached while getCount stays at two.
            return null;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        /**
         * Reporting every page as gone makes the pager drop and recreate its fragments whenever
         * notifyDataSetChanged is called.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fires for this view's own visibility changes and those of its ancestors; visibility is that
     * of changedView.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(visibility == VISIBLE) {
            initView();
        } else {
            uninitView();
        }
    }

    /**
     * Requires the hosting context to be a RecolorActivity, for the toolbar setup and for the
     * fragment manager.
     */
    private void initView() {
        Log.d(TAG, "initView");

        if (this.isInEditMode()) {
            return;
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.gallery_main_toolbar);
        UIHelpers.setupToolbar(toolbar, (RecolorActivity) getContext());

        //-- init tabs if necessary
        if(mTabLayout == null) {
            mTabLayout = (TabLayout) this.findViewById(R.id.gallery_main_tabs);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            OverScrollDecoratorHelper.setUpOverScroll(mTabLayout);

            ViewPager viewPager = (ViewPager) this.findViewById(R.id.gallery_main_viewpager);
            // A limit of 3 exceeds the two pages, so both tab fragments stay alive while switching
            // tabs.
            viewPager.setOffscreenPageLimit(3);
            GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(((RecolorActivity) this.getContext()).getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            mTabLayout.setupWithViewPager(viewPager);

            mSearchView = (GallerySearchUsersView) findViewById(R.id.gallery_search_view);

            EditText et = (EditText) findViewById(R.id.gallery_search_edit);
            // Tapping the field or the closed search icon opens search; the cancel button closes
            // it.
            et.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditTextFocus(true);
                }
            });

            findViewById(R.id.gallery_search_closed).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditTextFocus(true);
                }
            });

            findViewById(R.id.gallery_search_cancel).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEditTextFocus(false);
                }
            });

            // Shows the keyboard when the field gains focus and hides it when focus leaves, so
            // opening and closing search through setEditTextFocus also toggles the keyboard.
            et.setOnFocusChangeListener(new OnFocusChangeListener() {

                                            @Override
                                            public void onFocusChange(View v,
                                                                      boolean hasFocus) {
                                                EditText et = ((EditText) findViewById(R.id.gallery_search_edit));
                                                if (v == et) {
                                                    if (hasFocus) {
                                                        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        mgr.showSoftInput(et,
                                                                InputMethodManager.SHOW_FORCED);
                                                    } else {
                                                        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                                        mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
                                                    }
                                                }
                                            }
                                        }
            );


            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Each keystroke searches with the field's full current text; searchUsers ignores
                // it while the search view is hidden.
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    searchUsers();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });



        }

        // Runs on every pass, so the search box is always closed when the gallery becomes visible.
        setEditTextFocus(false);
    }

    /**
     * Only logs; the tabs, pager and listeners from the first initView are kept for the next
     * visible pass.
     */
    private void uninitView() {
        Log.d(TAG, "uninitView");
    }

    /**
     * The field is focusable only while open, so while closed a tap fires its click listener,
     * which opens search.
     */
    private void setEditTextFocus(boolean focusState) {
        EditText et = ((EditText) findViewById(R.id.gallery_search_edit));

        et.setCursorVisible(focusState);
        et.setFocusable(focusState);
        et.setFocusableInTouchMode(focusState);
        if(focusState) {
            findViewById(R.id.gallery_search_closed).setVisibility(View.GONE);
            findViewById(R.id.gallery_search_open).setVisibility(View.VISIBLE);
            findViewById(R.id.gallery_search_view).setVisibility(View.VISIBLE);
            // Focus leaves the main page before the field requests it, and in the closed branch
            // the field drops focus before the main page takes it; the field's focus listener
            // fires on these changes and shows or hides the keyboard.
            findViewById(R.id.gallery_main_page).clearFocus();

            et.requestFocus();
        } else {
            et.clearFocus();
            findViewById(R.id.gallery_main_page).requestFocus();

            findViewById(R.id.gallery_search_closed).setVisibility(View.VISIBLE);
            findViewById(R.id.gallery_search_open).setVisibility(View.GONE);
            findViewById(R.id.gallery_search_view).setVisibility(View.GONE);
        }
    }

    private void searchUsers() {
        // Skips searching until setup has found the search view, and while search is closed.
        if(mSearchView == null || mSearchView.getVisibility() != View.VISIBLE) {
            return;
        }

        EditText et = ((EditText) findViewById(R.id.gallery_search_edit));
        String text = et.getText().toString();
        mSearchView.search(text);
    }
}
