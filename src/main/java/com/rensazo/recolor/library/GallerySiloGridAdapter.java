/*
 * Shows GalleryPost items from a Manager.RestDataSource as image cells in a grid. Each cell loads
 * its art URL with Ion into the thumbnail. The loading view is made visible when the adapter is
 * built and hidden only when itemsLoaded finds at least one item. A tap on a cell maps its adapter
 * position to the item and its key and passes both to the listener, if one is set.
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

public class GallerySiloGridAdapter extends GalleryRecyclerRestAdapter<GallerySiloGridAdapter.ViewHolder, GalleryPost>
{
    private static final String TAG = "GallerySiloGridAdapter";
    private View mLoadingView;
    private ItemClickListener mItemOnclickListener;

    public GallerySiloGridAdapter(Manager.RestDataSource<GalleryPost> source, View loadingView)
    {
        super(source);
        mLoadingView = loadingView;
        // The loading view is shown from construction, so the caller must pass a non-null view
        // here; the null check in itemsLoaded does not cover the constructor.
        mLoadingView.setVisibility(View.VISIBLE);
    }
    public void setOnClickItemListener(ItemClickListener onClickItemListener)
    {
        mItemOnclickListener = onClickItemListener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_post_grid_item, parent, false);
        return new EntryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The cast always holds because onCreateViewHolder only creates EntryViewHolder instances.
        EntryViewHolder ev = (EntryViewHolder) holder;
        GalleryPost item = getItem(position);
        String url = item.getEntryGalleryArtURL();

        Ion.with(ev.mThumbView.getContext())
            .load(url)
            .group("library")
            .intoImageView(ev.mThumbView);
    }
    @Override
    protected void itemsLoaded()
    {
        // When a load returns zero items the loading view stays visible.
        if (getItemCount() > 0 && mLoadingView != null)
        {
            mLoadingView.setVisibility(View.GONE);
        }
    }
    /**
     * The base holder type is the adapter's generic parameter; EntryViewHolder is the only subtype
     * created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        public ViewHolder(View view)
        {
            super(view);
        }
    }
    public interface ItemClickListener
    {
        void onItemClicked(GalleryPost entry, String ID);
    }
    /**
     * The holder is an inner class so its click handler can reach the adapter's listener, getItem
     * and getKey.
     */
    public class EntryViewHolder extends ViewHolder
    {
        ImageView mThumbView;
        public EntryViewHolder(View view)
        {
            super(view);
            mThumbView = (ImageView) view.findViewById(R.id.library_gallery_grid_item_image);

            // Field initialisers run after super(view) but before the rest of this constructor, so
            // mOnClickItem is already assigned here.
            view.setOnClickListener(mOnClickItem);
        }
        private View.OnClickListener mOnClickItem = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mItemOnclickListener != null)
                {
                    int pos = getAdapterPosition();
                    // getAdapterPosition returns a negative value (NO_POSITION) when the holder's
                    // item was removed or the layout is pending, so such taps are ignored.
                    if (pos >= 0)
                    {
                        mItemOnclickListener.onItemClicked(getItem(pos), getKey(pos));
                    }
                }
            }
        };
    }
}
