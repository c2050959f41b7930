package com.rensazo.recolor.library;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.util.PurchaseManager;

import java.io.File;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link LibraryItem} and makes a call to the
 * specified {@link LibraryItemListener}.
 */
public class LibraryItemViewAdapter extends RecyclerView.Adapter<LibraryItemViewAdapter.ViewHolder> {
    public static final String TAG = "LibraryItemViewAdapter";

    private List<LibraryItem> mValues; // items visible
    /**
     * Set by the pager when the list is empty, so empty tabs are left out of the visible pages.
     */
    private boolean mHidden = false; // hide the view (no items)
    private String mTag; // saved tag/folder for updating

    private boolean mUseFolder = false; // use Folder or tag

    /**
     * When true, no item shows the lock badge regardless of its own free status.
     */
    boolean mHasSubscription; // have a subscription for all items

    /**
     * Callbacks for opening a library item
     */
    public interface LibraryItemListener {

        /**
         * Start the activity to continue coloring a picture
         *
         * @param item The colored picture to continue
         */
        void continueColoring(Library.ColoredPicture item);

        /**
         * Start the activity to edit a picture
         *
         * @param item     picture to edit
         * @param replayed replay the drawing of the picture
         */
        void startEditing(LibraryItem item, boolean replayed);
    }

    private LibraryItemListener mListener;

    public LibraryItemViewAdapter(boolean useFolder, String tag, LibraryItemListener listener) {
        mListener = listener;
        mUseFolder = useFolder;
        mTag = tag;
        // Loads items straight away, so a new adapter already holds data before any fragment
        // attaches it.
        refresh();
    }

    /**
     * retrieve the latest set of library items for this view
     */
    public void refresh() {
        if (mUseFolder) {
            mValues = Library.getInstance().getLibraryItemsByFolder(mTag);
            // folder items are always accessible
            mHasSubscription = true;
        } else {
            mValues = Library.getInstance().getLibraryItemsByTag(mTag);
            // standard library tags need subscription check
            mHasSubscription = PurchaseManager.getInstance().hasSubscription();
        }

        // Redraws the whole list since the item set may change arbitrarily between refreshes.
        notifyDataSetChanged();
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean mHidden) {
        this.mHidden = mHidden;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.fragment_libraryitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final LibraryItem item = mValues.get(position);
        // INVISIBLE rather than GONE keeps the badge's space, so the cell layout stays the same
        // with or without it.
        holder.mBadgeView.setVisibility( (item.isFree() || mHasSubscription) ?  View.INVISIBLE : View.VISIBLE );
        holder.mNewView.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);

        File thumbFile = null;
        Library.ColoredPicture coloredThumb = item.getColored();
        if (coloredThumb != null) {
            thumbFile = coloredThumb.getThumbFile();
        }
        // Cleared first so a recycled holder does not show the previous item's image while the new
        // one loads.
        holder.mImageView.setImageDrawable(null);

        // A saved thumbnail of the user's own coloring wins over the remote art; noCache makes
        // edits to that file show up instead of a stale cached bitmap.
        if (thumbFile != null && thumbFile.exists()) {
            Ion.with(holder.mImageView.getContext())
                .load(thumbFile)
                .noCache()
                .withBitmap()
                .intoImageView(holder.mImageView);
        } else {
            Ion.with(holder.mImageView.getContext())
                .load(item.thumbUrl)
                .group("library")
                .intoImageView(holder.mImageView);
        }
    }

    @Override
    public int getItemCount() {
        return mValues != null ? mValues.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView mImageView;
        public final ImageView mBadgeView;
        public final View  mNewView;

        public ViewHolder(View view) {
            super(view);
            mImageView = (ImageView) view.findViewById(R.id.library_item_image);
            mBadgeView = (ImageView) view.findViewById(R.id.library_item_badge);
            mNewView = view.findViewById(R.id.library_item_todaynew);

            view.setOnClickListener(mOnClickItem);
        }

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = getAdapterPosition();
                // getAdapterPosition is negative while the holder is detached or its position is
                // pending, so such clicks are ignored.
                if ( pos >= 0 ){
                    LibraryItem item = mValues.get(pos);
                    onEditItem(view, item);
                }
            }
        };
    }

    /**
     * Open dialog to edit/continue coloring an item
     *
     * @param v    View triggering dialog
     * @param item Library Item to edit or continue
     */
    private void onEditItem(View v, LibraryItem item) {
        Library.ColoredPicture picture = item.getColored();
        // A picture only counts as in progress if its thumbnail file exists on disk; otherwise a
        // fresh edit starts.
        if (picture != null && picture.getThumbFile().exists()) {
            if (mListener != null) {
                mListener.continueColoring(picture);
            } else {
                // passthrough and hope our listener is an activity
                DrawingDialogFragment.show((AppCompatActivity) v.getContext(), picture, false);
            }
        } else {
            if (mListener != null) {
                mListener.startEditing(item, false);
            } else {
                // passthrough and hope our listener is an activity
                ((LibraryActivity) v.getContext()).startEditing(item, false);
            }
        }
    }

}
