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

/**
 * Shows at most mOverrideCount users from the data source; a count of 0 means no cap.
 */
public class GalleryHighlightsUsersAdapter extends GalleryRecyclerRestAdapter<GalleryHighlightsUsersAdapter.ViewHolder, GalleryUser> {

    private static final String TAG = "GalleryUsersAdapter";

    private UserClickListener mItemOnclickListener;
    private int mOverrideCount;

    public GalleryHighlightsUsersAdapter(Manager.RestDataSource<GalleryUser> dataSource) {
        super(dataSource);
    }

    public void setOnClickItemListener(UserClickListener adapter) {
        mItemOnclickListener = adapter;
    }

    /**
     * Caps how many items are shown; 0 turns the cap off, see getItemCount.
     */
    public void setNumItemsDisplayed(int num) {
        mOverrideCount = num;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_highlights_header_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if(position >= 0 && position <= mOverrideCount) {
            final GalleryUser item = getItem(position);
            // Clears the recycled image first so the previous user's picture does not show while
            // the new one loads.
            holder.mProfilePic.setImageDrawable(null);
            Manager.getInstance().loadProfilePicture(item.getUserProfilePicture(), holder.mProfilePic);
        }
    }

    @Override
    public int getItemCount() {
        // With a cap of 5 and 12 users this returns 5; with a cap of 0 it returns all 12.
        int count = mOverrideCount != 0 ? Math.min(super.getItemCount(), mOverrideCount) : super.getItemCount();
        return count;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mProfilePic;

        public ViewHolder(View view) {
            super(view);
            mProfilePic = (ImageView) view.findViewById(R.id.featured_user_profile_pic);

            view.findViewById(R.id.featured_user_profile_container).setOnClickListener(mOnClickUser);
        }

        private View.OnClickListener mOnClickUser = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemOnclickListener != null) {

                    // Returns a negative value while the holder is not bound, for example
                    // mid-layout or after removal, so the click is dropped then.
                    int pos = getAdapterPosition();
                    if(pos >= 0) {
                        mItemOnclickListener.onUserClicked(getItem(pos), getKey(pos));
                    }
                }
            }
        };
    }

    public interface UserClickListener {
        void onUserClicked(GalleryUser user, String key);
    }
}
