package com.rensazo.recolor.library;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.rensazo.recolor.RecolorApplication;

import java.util.ArrayList;

/**
 * Pager adapter for all the library pages
 */
public class LibraryPagerAdapter extends FragmentPagerAdapter {
    public static final String TAG = "LibraryPagerAdapter";

    private ArrayList<LibraryItemViewAdapter> mAdapters;
    private ArrayList<String> mTitles;
    /**
     * Number of non-empty tabs; it stays 0 until refresh or notifyDataSetChanged runs, so a new
     * pager shows no pages.
     */
    private int mPageCount;


    public LibraryPagerAdapter(FragmentManager fm) {
        super(fm);

        mAdapters = new ArrayList<>();
        mTitles = new ArrayList<>();

        // Tab order follows the library's tag priority list; every tag gets an adapter even if
        // later hidden as empty.
        for (String tag : Library.getInstance().getTagPriorityList()) {
            addTab(tag);
        }

    }

    /**
     * Add a single tab to the library pager
     *
     * @param tag tag this tab is for
     */
    private void addTab(String tag) {
        LibraryItemViewAdapter adapter = new LibraryItemViewAdapter(false, tag, null);
        mAdapters.add(adapter);
        // Titles come from string resources named like "tag_" plus the lower-cased tag with spaces
        // as underscores, e.g. "Hand Drawn" looks up tag_hand_drawn; a missing resource gives id
        // 0.
        int id = RecolorApplication.getAppContext().getResources().getIdentifier(
            "tag_" + tag.toLowerCase().replace(" ", "_"), "string", "com.rensazo.recolor");

        String title = (id != 0) ? RecolorApplication.getAppContext().getResources().getString(id) : tag;
        mTitles.add(title);

    }

    /**
     * update the pager to contain the lastest library
     */
    public void refresh() {
        int pageCount = mPageCount;
        mPageCount = 0;
        for (LibraryItemViewAdapter adapter : mAdapters) {
            adapter.refresh();
            adapter.setHidden(adapter.getItemCount() <= 0);
            if (!adapter.isHidden()) mPageCount++;
        }
        // Only a change in the number of visible pages triggers a pager rebuild; adapters have
        // already notified their own lists.
        if (pageCount != mPageCount) notifyDataSetChanged();
    }

    public int getItemPosByName(String page) {
        if (page != null) {
            for (int i = 0; i < getCount(); i++) {
                if (page.equalsIgnoreCase(getPageTitle(i).toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * map a visible page position to the index of its adapter, skipping hidden pages
     * @param position position among the visible pages
     * @return index of the adapter for that page
     */
    private int mapPos(int position) {
        int pos = 0;
        for (LibraryItemViewAdapter adapter : mAdapters) {
            if (!adapter.isHidden()) {
                // Counts down visible adapters only, e.g. with adapters 0 and 2 visible, position
                // 1 maps to index 2.
                if (position-- <= 0) {
                    return pos;
                }
            }
            pos++;
        }
        // A position beyond the visible pages falls back to the first adapter.
        return 0;
    }

    /**
     * trigger an update for the adapter
     */
    @Override
    public void notifyDataSetChanged() {
        mPageCount = 0;
        for (int i = 0; i< mAdapters.size(); i++) {
            LibraryItemViewAdapter adapter = mAdapters.get(i);
            adapter.setHidden(adapter.getItemCount() <= 0);
            if (!adapter.isHidden()) mPageCount++;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(mapPos(position));
    }

    @Override
    public Fragment getItem(int position) {
        LibraryItemFragment fragment = new LibraryItemFragment();
        fragment.setAdapter(mAdapters.get(mapPos(position)));
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // Ids are adapter indices, not visible positions, so a page keeps its id while other tabs
        // hide or reappear.
        return mapPos(position);
    }

    @Override
    public int getCount() {
        return mPageCount;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // Forces every page to be rebuilt on each change, because visible positions shift when
        // tabs are hidden.
        return POSITION_NONE;
    }

    /**
     * free the adapter when a page is not needed anynmore
     *
     * @param container the container for the page
     * @param position position of the page being destroyed
     * @param object the object for the destroyed page
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        LibraryItemFragment f = (LibraryItemFragment) object;
        RecyclerView items = (RecyclerView)f.getView();
        // Detaching the adapter lets the shared LibraryItemViewAdapter outlive this view; it
        // assumes the fragment's root view is the RecyclerView itself.
        items.setAdapter(null); // clean up
        super.destroyItem(container, position, object);
    }
}
