/*
 * Grid adapter over a REST data source of gallery posts. Each cell loads the post's art URL into
 * its thumbnail through Ion, and a tap reports the post and its key to the registered listener.
 * The loading view passed in is shown at construction and hidden once a load ends with at least
 * one post.
 */
package com.rensazo.recolor.library;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.koushikdutta.ion.Ion;
import com.rensazo.recolor.R;
import com.rensazo.recolor.library.firebase.GalleryPost;
import com.rensazo.recolor.library.firebase.GalleryRecyclerRestAdapter;
import com.rensazo.recolor.library.firebase.Manager;

public class GalleryEveryoneAdapter extends GalleryRecyclerRestAdapter<GalleryEveryoneAdapter.ViewHolder, GalleryPost> {
    private static final String TAG = "GalleryEveryoneAdapter";

    private ItemClickListener mItemOnclickListener;
    private View mLoadingView;

    public interface ItemClickListener {
        void onItemClicked(GalleryPost entry, String key);
    }

    /**
     * loadingView must be non-null because it is made visible right away.
     */
    public GalleryEveryoneAdapter(Manager.RestDataSource<GalleryPost> dataSource, View loadingView) {
        super(dataSource);
        mLoadingView = loadingView;
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void setOnClickItemListener(GalleryEveryoneAdapter.ItemClickListener onClickItemListener) {
        mItemOnclickListener = onClickItemListener;
    }

    // Create new item views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_post_grid_item, parent, false);
        // Every holder made here is an EntryViewHolder, which is the type onBindViewHolder casts
        // to.
        ViewHolder vh = new EntryViewHolder(v);
        return vh;
    }

    // Replace the contents of an item view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        {
            EntryViewHolder ev = (EntryViewHolder)holder;
            GalleryPost item = getItem(position);
            String url = item.getEntryGalleryArtURL();
            Ion.with(ev.mThumbView.getContext())
                .load(url)
                .group("library")
                .intoImageView(ev.mThumbView);
        }
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void itemsLoaded() {
        // When a load ends with no posts, the loading view stays visible.
        if (getItemCount() > 0 && mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    public class EntryViewHolder extends ViewHolder {
        ImageView mThumbView;
        public EntryViewHolder(final View view) {
            super(view);
            mThumbView = (ImageView) view.findViewById(R.id.library_gallery_grid_item_image);

            // click
            view.setOnClickListener(mOnClickItem);
        }


        /**
         * Field initializers run after super(view) but before the rest of the constructor, so this
         * listener already exists when the constructor attaches it.
         */
        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclickListener != null) {
                    // getAdapterPosition returns -1 while a layout is pending or the item was
                    // removed; such taps are dropped.
                    int pos = getAdapterPosition();
                    if (pos >= 0) {
                        mItemOnclickListener.onItemClicked(getItem(pos), getKey(pos));
                    }
                }
            }
        };
    }

}
