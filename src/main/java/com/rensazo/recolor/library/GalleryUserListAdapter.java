/*
 * Binds users from a Manager.RestDataSource to list rows showing display name, total published
 * likes, profile picture and a follow button. The base GalleryRecyclerRestAdapter supplies
 * getItem, getKey and getPositionForItem, and calls itemsLoaded after loading; that hook hides the
 * loading view and shows the no-results view when the list is empty. A row tap goes to an optional
 * OnClickUser listener with the user and its key. A follow tap toggles following through the
 * Manager singleton and rebinds the row.
 */
package com.rensazo.recolor.library;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.GalleryUser;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.MuseoTextView;

import java.util.Locale;

public class GalleryUserListAdapter extends GalleryRecyclerRestAdapter<GalleryUserListAdapter.ViewHolder, GalleryUser> {

    private OnClickUser mOnClickUser;
    private View mLoadingView;
    private View mNoResultsView;

    public interface OnClickUser {
        void onClickUser(GalleryUser user, String key);
    }

    /**
     * The loading view, if given, is made visible at once and stays so until itemsLoaded hides it.
     */
    public GalleryUserListAdapter(Manager.RestDataSource<GalleryUser> dataSource, View loadingView) {
        super(dataSource);
        mLoadingView = loadingView;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * This variant also starts the no-results view hidden, so it can only appear after loading
     * ends with no items.
     */
    public GalleryUserListAdapter(Manager.RestDataSource<GalleryUser> dataSource, View loadingView, View noResultsView) {
        super(dataSource);
        mLoadingView = loadingView;
        mNoResultsView = noResultsView;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
        if (mNoResultsView != null) {
            mNoResultsView.setVisibility(View.GONE);
        }
    }

    public void setUserClickListener(OnClickUser onClick) {
        mOnClickUser = onClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View postLayout = inflater.inflate(R.layout.gallery_user_list_item, parent, false);
        return new ViewHolder(postLayout);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GalleryUser user = getItem(position);

        holder.mUsername.setText(user.getUserDisplayName());

        // Formatting with %d under the default locale gives the bare count, for example 1234
        // becomes "1234", without grouping separators.
        holder.mLikeCount.setText(String.format(Locale.getDefault(),"%d",
                user.getUserPublishedTotalLikes()));

        Manager.getInstance().loadProfilePicture(user.getUserProfilePicture(), holder.mProfilePic);

        // The follow button is only shown for other users while signed in
        String myUID = Manager.getInstance().getMyUID();
        // The item's key is the user ID, which is compared with the signed-in user's ID and used
        // for the follow state.
        String otherUID = getKey(position);
        // The button is hidden when no one is signed in (myUID is null) or the row is the
        // signed-in user, so users can't follow themselves.
        if (myUID != null && !myUID.equals(otherUID)) {
            holder.mFollowBtn.setVisibility(View.VISIBLE);
            if (Manager.getInstance().isFollowing(otherUID)) {
                // Half alpha with the "following" label marks an existing follow; full alpha with
                // "follow" marks none.
                holder.mFollowBtn.setAlpha(0.5f);
                holder.mFollowBtn.setText(R.string.gallery_following_btn);
            } else {
                holder.mFollowBtn.setAlpha(1.0f);
                holder.mFollowBtn.setText(R.string.gallery_follow_btn);
            }
        } else {
            holder.mFollowBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void itemsLoaded() {
        if (mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
        if (mNoResultsView != null) {
            // A count of zero or less shows the no-results view; any items hide it.
            mNoResultsView.setVisibility(getItemCount() <= 0 ? View.VISIBLE : View.GONE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mContainer;
        ImageView mProfilePic;
        MuseoTextView mUsername;
        MuseoTextView mLikeCount;
        MuseoTextView mFollowBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.gallery_user_list_container);
            mProfilePic = (ImageView)itemView.findViewById(R.id.gallery_user_list_profile_pic);
            mUsername = (MuseoTextView)itemView.findViewById(R.id.gallery_user_list_username);
            mLikeCount = (MuseoTextView)itemView.findViewById(R.id.gallery_user_list_nof_likes);
            mFollowBtn = (MuseoTextView)itemView.findViewById(R.id.gallery_user_list_follow_btn);

            // The listeners belong to the holder and read the adapter position at click time,
            // because a recycled holder may have been rebound to another row.
            mFollowBtn.setOnClickListener(mOnClickFollow);
            mContainer.setOnClickListener(mOnClickItem);
        }

        private View.OnClickListener mOnClickFollow = new View.OnClickListener() {
            public void onClick(View v) {
                int pos = ViewHolder.this.getAdapterPosition();
                String myUID = Manager.getInstance().getMyUID();
                // A negative position means the row is being removed or is not yet laid out, and a
                // signed-out user can't follow, so both cases ignore the tap.
                if (pos >= 0 && myUID != null) {
                    final GalleryUser user = getItem(pos);

                    String key = getKey(pos);

                    Manager.getInstance().toggleFollowForUserID(key, new Manager.OnTaskCompletedListener() {
                        @Override
                        public void onCompleted(boolean success, Object result) {
                            // The list may have changed meanwhile, so look the item up again
                            int pos = getPositionForItem(user);
                            if (pos >= 0) {
                                notifyItemChanged(pos);
                            }
                        }
                    });

                    // Rebinds the row at once after starting the toggle; the callback rebinds it
                    // again when the request completes.
                    notifyItemChanged(pos);
                }
            }
        };

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            public void onClick(View v) {
                // Without a listener, row taps are ignored.
                if (mOnClickUser != null) {
                    int pos = ViewHolder.this.getAdapterPosition();
                    if (pos >= 0) {
                        mOnClickUser.onClickUser(getItem(pos), getKey(pos));
                    }
                }
            }
        };

    }
}
