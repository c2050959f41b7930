/*
 * Recycler adapter for the blocked-users list, fed by a Manager REST data source through
 * GalleryRecyclerRestAdapter. It toggles an optional loading view and an optional empty-list view
 * as data arrives. Each row shows a user's name and profile picture with an unblock button.
 * Unblocking asks for confirmation and calls Manager.blockUser with false. On success it removes
 * the row by key and refreshes the empty view; on failure it shows a toast.
 */
package com.rensazo.recolor.library;

import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.MuseoTextView;

public class BlockedUsersListAdapter  extends GalleryRecyclerRestAdapter<BlockedUsersListAdapter.ViewHolder, GalleryUser> {

    private View mNoResultsView;
    private View mLoadingView;

    /**
     * The loading view is shown at once and hidden in itemsLoaded.
     */
    public BlockedUsersListAdapter(final Manager.RestDataSource<GalleryUser> dataSource, final View loadingView) {
        super(dataSource);
        mLoadingView = loadingView;
        if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
    }

    public BlockedUsersListAdapter(final Manager.RestDataSource<GalleryUser> dataSource, final View loadingView, final View noResultsView) {
        super(dataSource);
        mLoadingView = loadingView;
        mNoResultsView = noResultsView;
        if (mLoadingView != null) mLoadingView.setVisibility(View.VISIBLE);
        // The empty view stays hidden until itemsLoaded can tell whether the list is empty.
        if (mNoResultsView != null) mNoResultsView.setVisibility(View.GONE);
    }

    @Override
    public BlockedUsersListAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.blocked_user_list_item, parent, false);
        return new BlockedUsersListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BlockedUsersListAdapter.ViewHolder holder, final int position) {
        final GalleryUser user = getItem(position);

        holder.mUsername.setText(user.getUserDisplayName());
        Manager.getInstance().loadProfilePicture(user.getUserProfilePicture(), holder.mProfilePic);
    }

    @Override
    protected void itemsLoaded() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (mNoResultsView != null) {
            mNoResultsView.setVisibility(getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear search by key; returns -1 when the key is no longer in the list.
     */
    private int indexOfKey(final String key) {
        for (int i = 0; i < getItemCount(); i++) {
            if (TextUtils.equals(key, getKey(i))) return i;
        }
        return -1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mContainer;
        ImageView mProfilePic;
        MuseoTextView mUsername;
        MuseoTextView mUnblockBtn;

        public ViewHolder(final View view) {
            super(view);
            mContainer = view.findViewById(R.id.blocked_user_list_container);
            mProfilePic = (ImageView) view.findViewById(R.id.blocked_user_list_profile_pic);
            mUsername = (MuseoTextView) view.findViewById(R.id.blocked_user_list_username);
            mUnblockBtn = (MuseoTextView) view.findViewById(R.id.blocked_user_list_unblock_btn);

            mContainer.setOnClickListener(mOnClickUser);
            mUnblockBtn.setOnClickListener(mOnClickUnblock);
        }

        private View.OnClickListener mOnClickUser = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
            }
        };

        private View.OnClickListener mOnClickUnblock = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A negative position means the row is not bound to an item, so the tap is
                // ignored.
                final int pos = getAdapterPosition();
                if (pos >= 0) {
                    final GalleryUser user = getItem(pos);
                    final String uid = getKey(pos);
                    RecolorDialog.create(v.getContext())
                            .setText("Unblock " + user.getUserDisplayName() + "?")
                            .setLeftBtn(R.string.dialog_cancel, null)
                            .setRightBtn(R.string.blocked_unblock, R.color.blue_button, new RecolorDialog.OnItemClickListener() {
                                @Override
                                public void onClick() {
                                    // The key is read when the dialog opens, so it always
                                    // names the user shown in the dialog.
                                    Manager.getInstance().blockUser(false, uid, new Manager.OnTaskCompletedListener() {
                                        @Override
                                        public void onCompleted(final boolean success, final Object e) {
                                            if (success) {
                                                // The row is found again by uid, because rows may
                                                // have shifted or gone while the request ran.
                                                final int index = indexOfKey(uid);
                                                if (index >= 0) {
                                                    // Data and RecyclerView are updated with the same
                                                    // index so they stay in step.
                                                    removeItem(index);
                                                    notifyItemRemoved(index);
                                                }
                                                itemsLoaded();
                                            } else {
                                                Toast.makeText(v.getContext(), "Failed to unblock the user", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            })
                            .show();
                }
            }
        };
    }
}
