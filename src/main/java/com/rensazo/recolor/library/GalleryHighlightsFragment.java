/*
 * Hosts the highlights screen: a grid whose first row is a full-width header of trending users and
 * whose other cells are today's trending posts. initView builds the users adapter first and sizes
 * it to the screen. It then passes that adapter into the post adapter, along with click listeners,
 * the loading view and pull-to-refresh. A configuration change resizes the users row, and
 * onDestroy destroys both adapters. Taps on the header or on a user open the top recolorists
 * screen, and taps on a post open the post list.
 */
package com.rensazo.recolor.library;

import android.content.res.Configuration;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.RecyclerViewLMEffectDecor;

public class GalleryHighlightsFragment extends Fragment {
    public static String TAG = "GalleryHighlights";

    private GalleryHighlightsAdapter mRecentGridAdapter;
    private GalleryHighlightsUsersAdapter mUserListAdapter;

    private RecyclerViewLMEffectDecor mDecorator;

    public GalleryHighlightsFragment() {
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gallery_fragment_highlights, container, false);

        // grid
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_highlights_recycler_view);

        // for grid like recyclerlistview
        Integer numCols = getResources().getInteger(R.integer.library_grid_columns);
        // A column count of 0 from resources falls back to 2; the span lookup applies the same
        // rule so the header spans exactly the grid width.
        if (numCols == 0)
            numCols = 2;
        GridLayoutManager glm = new GridLayoutManager(getContext(), numCols);
        // the header spans the whole row
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Integer numCols = getResources().getInteger(R.integer.library_grid_columns);
                if (numCols == 0)
                    numCols = 2;
                // In a 3-column grid, position 0 spans 3 columns and every post cell spans 1.
                return (position == 0) ? numCols : 1;
            }
        });
        recyclerView.setLayoutManager(glm);

        initView(view);
        return view;
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uninitView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recounts how many users fit, since the screen width can differ after a configuration
        // change.
        updateUsersListCnt();
    }

    private GalleryHighlightsAdapter.ItemClickListener mOnClickGridItem = new GalleryHighlightsAdapter.ItemClickListener() {
        @Override
        public void onItemClicked(GalleryPost entry, String key) {
            GalleryPostListActivity.show(getContext(), 0, key);
        }
    };

    private View.OnClickListener mOnClickHeader = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GalleryTopRecoloristsActivity.show(getContext(), null, null, 0);
        }
    };

    private GalleryHighlightsUsersAdapter.UserClickListener mOnClickUserListener = new GalleryHighlightsUsersAdapter.UserClickListener() {
        @Override
        public void onUserClicked(GalleryUser user, String key) {

            // Goes to the same destination, with the same arguments, as a tap on the header.
            GalleryTopRecoloristsActivity.show(getContext(), null, null, 0);
        }
    };


    private void updateUsersListCnt() {
        if (mUserListAdapter != null) {
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int screenWidth = displaymetrics.widthPixels;

            float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getActivity().getResources().getDisplayMetrics());
            // The screen width is divided by 65dp and truncated: 1080 pixels at density 3 gives
            // 65dp = 195 px, and 1080/195 = 5.5, so 5 users.
            int numItems = (int) ( (float)screenWidth / widthPx);

            mUserListAdapter.setNumItemsDisplayed(numItems);
        }
    }


    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.gallery_highlights_recycler_view);

        mUserListAdapter = new GalleryHighlightsUsersAdapter(Manager.getInstance().getTodaysTrendingUsers());
        mUserListAdapter.setOnClickItemListener(mOnClickUserListener);
        // This reads the activity's display, so it must run while the fragment is attached, as it
        // is during onCreateView.
        updateUsersListCnt();

        mRecentGridAdapter = new GalleryHighlightsAdapter(Manager.getInstance().getTodaysTrendingPosts(), GalleryPost.class, view.findViewById(R.id.loading_view));

        mRecentGridAdapter.setRefreshView((SwipeRefreshLayout) view.findViewById(R.id.swiperefresh), RecyclerViewLMEffectDecor.setup(recyclerView));

        mRecentGridAdapter.setOnClickItemListener(mOnClickGridItem);
        mRecentGridAdapter.setOnClickHeaderListener(mOnClickHeader);
        mRecentGridAdapter.setUsersAdapter(mUserListAdapter);

        recyclerView.setAdapter(mRecentGridAdapter);
    }

    private void uninitView() {
        if (mRecentGridAdapter != null)
            mRecentGridAdapter.destroy();
        // Nulling after destroy lets a repeated uninitView skip destroy for the grid adapter.
        mRecentGridAdapter = null;


        if (mUserListAdapter != null)
            mUserListAdapter.destroy();
        // The users adapter is released the same way, so neither adapter is destroyed twice.
        mUserListAdapter = null;
    }
}
