/*
 * Shows the user's activity feed as a list, one row per timeline entry. Each row is a sentence
 * built from the sender's display name and the entry type. A row shows either the sender's profile
 * picture or the thumbnail of the post the entry points to. Entries come from the
 * Manager.RestDataSource handed to the superclass and are read through getItem. When the
 * superclass reports that items have loaded, the count goes to an optional
 * ActivityAdapterListener. A tap is routed by entry type: warnings open a web page, comments and
 * mentions fetch the target post and open the comment dialog, and every other type opens the
 * user's posts list.
 */
package com.rensazo.recolor.library;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.GalleryTimelineEntry;
import com.rensazo.recolor.library.firebase.Manager;
import com.rensazo.recolor.util.MuseoTextView;
import com.rensazo.recolor.util.UIHelpers;
import com.rensazo.recolor.util.WebViewActivity;

public class GalleryActivityAdapter extends GalleryRecyclerRestAdapter<GalleryActivityAdapter.ViewHolder, GalleryTimelineEntry> {
    /**
     * Callbacks for the owning screen: showSpinner brackets the single-post fetch started by a
     * tap, and activityItemsChanged receives the item count once loading completes.
     */
    public interface ActivityAdapterListener {
        void showSpinner(boolean bShow);
        void activityItemsChanged(int nItemCount);
    }

    /**
     * Stays null until setListener is called; itemsLoaded skips the callback while it is null.
     */
    private ActivityAdapterListener mListener;

    public GalleryActivityAdapter(Manager.RestDataSource<GalleryTimelineEntry> rds) {
        super(rds);
    }

    public void setListener(ActivityAdapterListener listener) {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_activity_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GalleryTimelineEntry item = getItem(position);

        // Entries without a display name are drawn blank. Every field is cleared explicitly
        // because ViewHolders are recycled and would otherwise keep the previous entry's image,
        // text and mask.
        if (item.getEntryFromDisplayName() == null) {
            holder.mImage.setImageBitmap(null);
            holder.mMask.setVisibility(View.GONE);
            holder.mActivityText.setText("");
            holder.mTimeStamp.setText("");
            return;
        }

        // A display name "User1" on a liked entry gives "User1 liked your picture", and on a
        // comment entry with message "nice" gives "User1 commented: nice".
        String strAction = item.getEntryFromDisplayName() + " ";

        // Defaults to the profile picture, so an unrecognised type shows only the name with the
        // sender's picture.
        boolean bUseProfilePic = true;

        if (item.getEntryType().equalsIgnoreCase("kTimelineTypeLiked")) {
            strAction += "liked your picture";
            bUseProfilePic = false;
        }
        else if (item.getEntryType().equalsIgnoreCase("kTimelineTypeFollowed")) {
            strAction += "started following you";
            bUseProfilePic = true;
        }
        else if (item.getEntryType().equalsIgnoreCase("kTimelineTypeWarning")) {
            strAction += item.getEntryMessage();
            bUseProfilePic = true;
        }
        else if (item.getEntryType().equalsIgnoreCase("kTimelineTypeComment")) {
            strAction += "commented: " + item.getEntryMessage();
            bUseProfilePic = false;
        }
        else if (item.getEntryType().equalsIgnoreCase("kTimelineTypeMentioned")) {
            strAction += "mentioned " +  item.getEntryMessage();
            bUseProfilePic = false;
        }

        holder.mActivityText.setText(strAction);
        holder.mTimeStamp.setText(UIHelpers.TimeAgoShort.DateDifference(item.getEntryTimestamp()));

        // The mask is shown only over profile pictures and is hidden for post thumbnails.
        holder.mMask.setVisibility(bUseProfilePic ? View.VISIBLE : View.GONE);

        String url = null;

        if (bUseProfilePic) {
            url = item.getEntryFromProfilePicture();
        }
        else {
            url = item.getEntryTargetPostThumb();
        }


        if (bUseProfilePic) {
            Manager.getInstance().loadProfilePicture(url, holder.mImage);
        }
        else {
            // A missing thumbnail clears the image so a recycled row does not keep an old picture.
            if (url == null) {
                holder.mImage.setImageBitmap(null);
            }
            else {
                // The request is tagged with the Ion group "library", which allows Ion to cancel
                // all requests in that group together.
                Ion.with(holder.mImage.getContext())
                        .load(url)
                        .group("library")
                        .intoImageView(holder.mImage);
            }
        }
    }

    @Override
    protected void itemsLoaded() {
        // This superclass hook runs after data arrives; it forwards the current count so the
        // fragment can choose between the list panel and the empty panel.
        if (mListener != null) {
            mListener.activityItemsChanged(getItemCount());
        }
    }

    /**
     * Declared as an inner class so the click handler can reach the adapter's getItem and
     * mListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImage;
        MuseoTextView mActivityText;
        MuseoTextView mTimeStamp;
        View mMask;
        View mContainer;

        public ViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.gallery_activity_list_item_profile_pic);
            mActivityText = (MuseoTextView) view.findViewById(R.id.gallery_activity_list_item_action);
            mTimeStamp = (MuseoTextView) view.findViewById(R.id.gallery_activity_list_item_timestamp);
            mMask = view.findViewById(R.id.profile_mask);
            mContainer = view.findViewById(R.id.gallery_activity_list_item_container);
            // mOnClickItem is already set at this point, because Java runs field initializers
            // right after super(view) and before the rest of the constructor body.
            mContainer.setOnClickListener(mOnClickItem);
        }

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // getAdapterPosition returns -1 (NO_POSITION) while the holder is being removed or
                // the layout is pending, so such taps are ignored.
                final int pos = getAdapterPosition();

                if (pos >= 0) {
                    final GalleryTimelineEntry entry = getItem(pos);

                    if (entry.getEntryType().equalsIgnoreCase("kTimelineTypeWarning")) {
                        WebViewActivity.show(v.getContext(), "http://app-maker.example/guide-inapp");
                        return;
                    }

                    // if comment or mention then show single post
                    if (entry.getEntryType().equalsIgnoreCase("kTimelineTypeComment")
                            || entry.getEntryType().equalsIgnoreCase("kTimelineTypeMentioned")) {

                        mListener.showSpinner(true);

                        // The post is looked up by its author's UID and its post ID. The callback
                        // turns the spinner off before anything else, so it clears even when no
                        // post is found, which the callback signals with a null key.
                        Manager.getInstance().fetchSinglePost(entry.getEntryTargetPostAuthorUID(), entry.getEntryTargetPostID(), new Manager.SinglePostListener() {
                            @Override
                            public void onPostFetched(final String key, final GalleryPost post) {
                                mListener.showSpinner(false);
                                if (key == null) { return; }
                                // This cast requires the row's context to be an AppCompatActivity.
                                GalleryCommentDialogFragment.show((AppCompatActivity)v.getContext(), post, key);
                            }
                        });
                    }
                    else {
                        // Likes, follows and any other types open the posts list for this entry.
                        GalleryUserPostsListActivity.show(v.getContext(), entry);
                    }
                }
            }
        };
    }
}
