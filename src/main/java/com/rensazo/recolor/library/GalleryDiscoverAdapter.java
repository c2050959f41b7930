/*
 * Discover grid adapter: position 0 is a header row whose four buttons open GallerySiloActivity
 * with indices 0 to 3, and each later position shows one post thumbnail loaded with Ion. Posts
 * come from the paging base class over the given data source, so adapter position p shows post
 * p-1, and the count is one more than the number of loaded posts. A loading view is shown on
 * construction and hidden in itemsLoaded, and taps on posts go to an ItemClickListener with the
 * post and its key.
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

public class GalleryDiscoverAdapter extends GalleryRecyclerRestAdapter<GalleryDiscoverAdapter.ViewHolder, GalleryPost> {
    /**
     * loadingView must not be null, because it is made visible here straight away.
     */
    public GalleryDiscoverAdapter(Manager.RestDataSource<GalleryPost> query, Class<GalleryPost> itemClass, View loadingView){
        super(query);
        mLoadingView = loadingView;
        mLoadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // Type 1 comes only from position 0 in getItemViewType and gets the header layout; every
        // other type gets a grid cell.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_highlights_header, parent, false);
            holder = new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_post_grid_item, parent, false);
            holder = new EntryViewHolder(v);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder abstractHolder, int position) {
        if (abstractHolder instanceof HeaderViewHolder) {
            HeaderViewHolder holder = (HeaderViewHolder)abstractHolder;
        } else {
            EntryViewHolder eholder = (EntryViewHolder)abstractHolder;
            // The header takes position 0, so adapter position 3 shows post index 2.
            GalleryPost entry = getItem(position - 1);
            String url = entry.getEntryGalleryArtURL();
            Ion.with(eholder.mThumbView.getContext()).load(url).group("library").intoImageView(eholder.mThumbView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }


    // The header row comes on top of the posts.
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    protected void itemsLoaded() {
        // getItemCount counts the header row, so this hides the loader once a load ends, even one
        // with no posts.
        if(getItemCount() > 0 && mLoadingView != null)
            mLoadingView.setVisibility(View.GONE);
    }

    private View mLoadingView;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Nested static because it reads no adapter state; each button passes its own fixed index to
     * GallerySiloActivity.show.
     */
    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View view){
            super(view);

            view.findViewById(R.id.gallery_recolor_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    GallerySiloActivity.show(v.getContext(), 0);
                }
            });
            view.findViewById(R.id.gallery_imports_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    GallerySiloActivity.show(v.getContext(), 1);
                }
            });

            view.findViewById(R.id.gallery_dailies_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    GallerySiloActivity.show(v.getContext(), 2);
                }
            });

            view.findViewById(R.id.gallery_debuts_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    GallerySiloActivity.show(v.getContext(), 3);
                }
            });
        }
    }

    /**
     * Inner rather than static so that the click handler can reach the adapter's items, keys and
     * listener.
     */
    public class EntryViewHolder extends ViewHolder{
        ImageView mThumbView;
        public EntryViewHolder(View view){
            super(view);
            mThumbView = (ImageView)view.findViewById(R.id.library_gallery_grid_item_image);

            view.setOnClickListener(mOnClickItem);
        }

        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mItemOnclickListener != null) {
                    // One is subtracted for the header. An unbound holder reports -1, which
                    // becomes -2 and is skipped by the index check.
                    int index = getAdapterPosition() - 1;

                    if (index >= 0)
                        mItemOnclickListener.onItemClicked(GalleryDiscoverAdapter.this.getItem(index), GalleryDiscoverAdapter.this.getKey(index));
                }
            }
        };
    }

    /**
     * Optional; while it is null, taps on posts are ignored.
     */
    private ItemClickListener mItemOnclickListener;

    public void setOnClickItemListener(ItemClickListener listener) {
        mItemOnclickListener = listener;
    }

    public interface ItemClickListener {
        public void onItemClicked(GalleryPost item, String key);
    }
}
