/*
 * Container view that wires up the blocked-users RecyclerView. initView sets the empty view from
 * the current adapter and creates the recycler once. It then replaces any previous adapter with a
 * new BlockedUsersListAdapter over Manager's blocked-user source, so each call loads the list
 * afresh. uninitView destroys the adapter and drops it; a later initView builds a new one.
 */
package com.rensazo.recolor.library;

import android.content.Context;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.Manager;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class BlockedUsersListView extends CoordinatorLayout {

    private RecyclerView mRecyclerView;
    private BlockedUsersListAdapter mAdapter;

    public BlockedUsersListView(final Context context) {
        super(context);
    }

    public BlockedUsersListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BlockedUsersListView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView() {
        if (isInEditMode()) {
            return;
        }

        // Empty view
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            findViewById(R.id.gallery_no_blocked_users).setVisibility(VISIBLE);
        } else {
            findViewById(R.id.gallery_no_blocked_users).setVisibility(GONE);
        }

        if (mRecyclerView == null) {
            mRecyclerView = (RecyclerView) findViewById(R.id.blocked_users_recycler_view);
            final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(layoutManager);
            // mAdapter here is still the previous adapter, or null on the first call; the new one
            // is attached further down.
            mRecyclerView.setAdapter(mAdapter);
        }

        if (mAdapter != null) {
            // The previous adapter is destroyed before a new one is created over the data source.
            mAdapter.destroy();
        }
        mAdapter = new BlockedUsersListAdapter(Manager.getInstance().getBlockedUsers(), findViewById(R.id.loading_view), findViewById(R.id.gallery_no_blocked_users));

        // Add OverScroll effect
        OverScrollDecoratorHelper.setUpOverScroll(mRecyclerView, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);

        // Swaps the recycler to the adapter created on this call.
        mRecyclerView.setAdapter(mAdapter);
    }

    public void uninitView() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
        mAdapter = null;
    }
}
