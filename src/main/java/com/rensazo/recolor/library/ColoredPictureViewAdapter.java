/*
 * Feeds a RecyclerView grid with the user's colored pictures from the Library singleton and sends
 * each tap either to editing or to single selection. refresh() reloads the list and redraws every
 * row. onBindViewHolder shows the saved thumbnail file when it exists, falls back to the library
 * item's thumbnail URL otherwise, and tints the cell while select mode is on. Each ViewHolder's
 * click listener reads the adapter position and calls onSelectItem in select mode or onEditItem
 * otherwise, so setSelectMode decides what the next tap does. Selection lives in each picture's
 * mSelected flag, and getSelectedItem returns the first flagged picture.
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

import java.io.File;
import java.util.List;

public class ColoredPictureViewAdapter extends RecyclerView.Adapter<ColoredPictureViewAdapter.ViewHolder> {
    public static final String TAG = "ColoredPictureViewAdapter";

    /**
     * May be null; onEditItem and onSelectItem both check it before calling.
     */
    private final OnPictureClicked mListener;

    /**
     * Replaced on every refresh(); getItemCount treats a null list as empty.
     */
    private List<Library.ColoredPicture> mValues;
    private boolean mSelectMode = false;

    public ColoredPictureViewAdapter(OnPictureClicked listener) {
        mListener = listener;
        // Loads the list right away so the item count is valid before the adapter is attached.
        refresh();
    }

    public void refresh() {
        mValues = Library.getInstance().getColoredPictures();
        notifyDataSetChanged();
    }

    /**
     * Does not notify, so rows already bound keep their background until they are rebound or
     * refresh() runs.
     */
    public void setSelectMode(boolean set) {
        mSelectMode = set;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_libraryitem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Library.ColoredPicture colored = mValues.get(position);

        // clear previous content to prevent residual ones.
        holder.mBadgeView.setVisibility(View.GONE);
        holder.mNewView.setVisibility(View.GONE);

        File thumbFile = colored.getThumbFile();

        // Clears the recycled holder's old picture so it is not shown while Ion loads the new one.
        holder.mImageView.setImageDrawable(null);
        if (thumbFile != null && thumbFile.exists()) {
            // load colored image thumbnail from saved file.
            Ion.with(holder.mImageView.getContext())
                    .load(thumbFile)
                    .noCache()
                    .withBitmap()
                    .intoImageView(holder.mImageView);
        } else {
            // colored image is not available. use default thumbnail image.
            Ion.with(holder.mImageView.getContext())
                    .load(colored.getLibraryItem().thumbUrl)
                    .group("library")
                    .intoImageView(holder.mImageView);
        }

        // In select mode the selected picture gets an opaque background and every other picture a
        // transparent one; outside select mode the background is left unchanged.
        if (mSelectMode) {
            if (colored.mSelected) {
                holder.mView.findViewById(R.id.library_item_container).setBackgroundColor(
                        0xff00007f);
            } else {
                holder.mView.findViewById(R.id.library_item_container).setBackgroundColor(
                        0x00000000);
            }
        }
    }

    /**
     * Returns the first flagged picture, or null if none is flagged; onSelectItem leaves at most
     * one flag set.
     */
    public Library.ColoredPicture getSelectedItem () {
        for(Library.ColoredPicture picture : mValues) {
            if (picture.mSelected) return picture;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mValues != null ? mValues.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final ImageView mImageView;
        public final ImageView mBadgeView;
        public final View mNewView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mImageView = (ImageView) view.findViewById(R.id.library_item_image);
            mBadgeView = (ImageView) view.findViewById(R.id.library_item_badge);
            mNewView = view.findViewById(R.id.library_item_todaynew);
            view.setOnClickListener(mOnClickItem);
        }

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is -1 (NO_POSITION) while the holder is unbound or a layout
                // is pending, so such taps are ignored.
                int pos = getAdapterPosition();
                if (pos >= 0) {
                    Library.ColoredPicture pic = mValues.get(pos);
                    if (mSelectMode) {
                        onSelectItem(pos, pic);
                    } else {
                        onEditItem(v, pos, pic);
                    }
                }
            }
        };

    }

    /**
     * Pictures with a saved thumbnail file open DrawingDialogFragment; the rest go to the
     * listener. The cast requires the view's context to be an AppCompatActivity.
     */
    private void onEditItem(View v, int pos, Library.ColoredPicture item) {
        if (item != null && item.getThumbFile() != null && item.getThumbFile().exists()) {
            DrawingDialogFragment.show((AppCompatActivity) v.getContext(), item, false);
        } else {
            if (mListener != null) mListener.onPictureClicked(item);
        }
    }

    /**
     * Clears and redraws every flagged picture, then flags and redraws the tapped one. For
     * example, with picture 2 flagged, a tap on 5 clears 2, notifies index 2, flags 5, calls the
     * listener and notifies index 5.
     */
    private void onSelectItem(int pos, Library.ColoredPicture item) {
        int idx = 0;
        for (Library.ColoredPicture i : mValues) {
            if (i.mSelected) {
                i.mSelected = false;
                notifyItemChanged(idx);
            }
            idx++;
        }
        item.mSelected = true;
        if (mListener != null) mListener.onPictureClicked(item);
        notifyItemChanged(pos);
    }

    public interface OnPictureClicked {
        void onPictureClicked(Library.ColoredPicture item);
    }
}
