/*
 * A search-results panel that lists users matching a text query. Showing the panel runs initView,
 * which finds and sets up the RecyclerView once and toggles the "no results" view. A later search
 * call builds a GalleryUserListAdapter over Manager's user search on the first query, or points
 * the existing adapter at a new search. Searches are ignored until the panel has been shown once.
 * Tapping a user opens that user's posts screen.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class GallerySearchUsersView extends LinearLayout
{
    public static String TAG = "SearchUsersView";

    private RecyclerView mRecyclerView;
    private GalleryUserListAdapter mAdapter;

    public GallerySearchUsersView(Context context)
    {
        super(context);
    }

    public GallerySearchUsersView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public GallerySearchUsersView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    @Override
    public void onVisibilityChanged(View visibility, int action)
    {
        super.onVisibilityChanged(visibility, action);
        // Any state other than VISIBLE, such as INVISIBLE or GONE, goes to uninitView, which does
        // nothing, so the recycler and adapter stay in place between showings.
        if (action == VISIBLE)
        {
            initView();
        }
        else
        {
            uninitView();
        }
    }

    private void initView()
    {
        // In the layout editor preview the real views and Manager data are not set up, so nothing
        // is wired there.
        if (isInEditMode()) return;

        // Setup runs only on the first showing. mAdapter is still null before the first search, so
        // the recycler starts with no adapter until search swaps one in.
        if (mRecyclerView == null)
        {
            mRecyclerView = (RecyclerView) findViewById(R.id.gallery_search_results);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(mAdapter);

            OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        }
        // The empty-state view shows both before any search (no adapter) and after a search that
        // returned zero items.
        if (mAdapter == null || mAdapter.getItemCount() == 0)
        {
            findViewById(R.id.gallery_no_search_results).setVisibility(LinearLayout.VISIBLE);
        }
        else
        {
            findViewById(R.id.gallery_no_search_results).setVisibility(LinearLayout.GONE);
        }
    }
    private void uninitView()
    {

    }
    public void search(String query)
    {
        // mRecyclerView is only assigned in initView, so a query sent before the panel has been
        // visible is dropped.
        if (mRecyclerView == null) return;

        // On later queries the adapter is reused. Loading is shown and the empty view hidden
        // before the new source is set; then the adapter is notified and refreshed so it
        // refetches.
        if (mAdapter != null)
        {
            findViewById(R.id.loading_view).setVisibility(LinearLayout.VISIBLE);
            findViewById(R.id.gallery_no_search_results).setVisibility(LinearLayout.GONE);
            mAdapter.setSource(Manager.getInstance().searchUsersByString(query));
            mAdapter.notifyDataSetChanged();
            mAdapter.refresh();
        }
        else
        {
            // The loading and empty views are passed in so the adapter itself can toggle them once
            // results arrive.
            mAdapter = new GalleryUserListAdapter(
                    Manager.getInstance().searchUsersByString(query),
                    findViewById(R.id.loading_view),
                    findViewById(R.id.gallery_no_search_results)
            );
            mAdapter.setUserClickListener(new GalleryUserListAdapter.OnClickUser()
            {
                @Override
                public void onClickUser(GalleryUser user, String fbUserid)
                {
                    GalleryUserPostsListActivity.show(GallerySearchUsersView.this.getContext(),
                            user,
                            fbUserid,
                            null);
                }
            });
            // swapAdapter with true removes and recycles the existing item views instead of
            // reusing them under the new adapter.
            mRecyclerView.swapAdapter(mAdapter, true);
        }
    }
}
