/*
 * Shows a list of gallery users from a REST data source as rows with display name, total published
 * likes, profile picture and a follow button. The optional loading view is shown at construction
 * and hidden once the loaded list is non-empty. The follow button appears only when the viewer is
 * signed in (own UID non-null) and the row is not the viewer's own key. Tapping the button toggles
 * following through Manager and rebinds the row both at once and on completion. Tapping the row
 * container passes the item and its key to the OnClickUser listener.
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

/**
 * Adapter for showing a list of gallery users
 */
public class GalleryTopRecoloristsAdapter extends GalleryRecyclerRestAdapter<GalleryTopRecoloristsAdapter.ViewHolder, GalleryUser> {
    private static final String TAG = "TopRecoloristsAdapter";
    private View mLoadingView;
    private OnClickUser mOnClickUser;

    /**
     * loadingView may be null; when given it stays visible until itemsLoaded sees at least one
     * item.
     */
    public GalleryTopRecoloristsAdapter(Manager.RestDataSource<GalleryUser> dataSource, View loadingView) {
        super(dataSource);
        mLoadingView = loadingView;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Read by mOnClickItem at click time; while null, row taps are ignored.
     */
    public void setUserClickListener(OnClickUser onClick) {
        mOnClickUser = onClick;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_top_recolorists_list_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The key at this position serves as the row user's UID and is compared with the viewer's
        // own UID.
        GalleryUser user = getItem(position);
        holder.mUsername.setText(user.getUserDisplayName());
        // %d prints the raw count with default-locale digits and no grouping, so 1234 shows as
        // "1234".
        holder.mLikeCount.setText(String.format(Locale.getDefault(), "%d", user.getUserPublishedTotalLikes()));
        Manager.getInstance().loadProfilePicture(user.getUserProfilePicture(), holder.mProfilePic);
        String myUID = Manager.getInstance().getMyUID();
        String otherUID = getKey(position);
        // Example: myUID "a" and otherUID "a" hides the button, as does a null myUID when signed
        // out.
        if (myUID != null && !myUID.equals(otherUID)) {
            holder.mFollowBtn.setVisibility(View.VISIBLE);
            // Both branches set alpha and text because holders are recycled; otherwise a reused
            // row would keep the previous user's follow look.
            if (Manager.getInstance().isFollowing(otherUID)) {
                holder.mFollowBtn.setAlpha(0.5f);
                holder.mFollowBtn.setText(R.string.gallery_following_btn);
            } else {
                holder.mFollowBtn.setAlpha(1);
                holder.mFollowBtn.setText(R.string.gallery_follow_btn);
            }
        } else {
            // Hiding is explicit for the same reason: a recycled holder may still have the button
            // visible.
            holder.mFollowBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void itemsLoaded() {
        // With zero items the loading view stays shown.
        if (mLoadingView != null && getItemCount() > 0) {
            mLoadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Receives the clicked user together with its key from the data source.
     */
    public interface OnClickUser {
        void onClickUser(GalleryUser user, String key);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mContainer;
        MuseoTextView mUsername;
        MuseoTextView mLikeCount;
        MuseoTextView mFollowBtn;
        ImageView mProfilePic;

        private View.OnClickListener mOnClickFollow = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns a negative value when the holder is not bound to a
                // current item, so such clicks do nothing.
                int pos = getAdapterPosition();
                String myUID = Manager.getInstance().getMyUID();
                if (pos >= 0 && myUID != null) {
                    // Kept final so the completion callback can find the same item by identity
                    // after the list may have moved.
                    final GalleryUser user = getItem(pos);
                    String key = getKey(pos);
                    Manager.getInstance().toggleFollowForUserID(key, new Manager.OnTaskCompletedListener() {
                        @Override
                        public void onCompleted(boolean success, Object data) {
                            // look the item up again, its position may have changed meanwhile
                            int pos = getPositionForItem(user);
                            // A negative result means the item is no longer found, so there is
                            // nothing to refresh.
                            if (pos >= 0) {
                                notifyItemChanged(pos);
                            }
                        }
                    });
                    // Rebinds straight away, and again on completion, so the button re-reads
                    // isFollowing at both moments.
                    notifyItemChanged(pos);
                }
            }
        };

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickUser != null) {
                    // Position is read at click time, so a recycled holder reports its current
                    // item, not the one it was created for.
                    int pos = getAdapterPosition();
                    if (pos >= 0) {
                        mOnClickUser.onClickUser(getItem(pos), getKey(pos));
                    }
                }
            }
        };

        public ViewHolder(View view) {
            super(view);
            mContainer = view.findViewById(R.id.gallery_top_recolorists_container);
            mProfilePic = (ImageView) view.findViewById(R.id.gallery_top_recolorists_profile_pic);
            mUsername = (MuseoTextView) view.findViewById(R.id.gallery_top_recolorists_username);
            mLikeCount = (MuseoTextView) view.findViewById(R.id.gallery_top_recolorists_nof_likes);
            mFollowBtn = (MuseoTextView) view.findViewById(R.id.gallery_top_recolorists_follow_btn);
            // Listeners are attached once per holder; they look up the item when clicked rather
            // than capturing it at bind time.
            mFollowBtn.setOnClickListener(mOnClickFollow);

            mContainer.setOnClickListener(mOnClickItem);
        }
    }
}
