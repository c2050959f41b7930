/*
 * Adapter for the highlights grid, where position 0 is a header with a horizontal list of trending
 * users and every later position is one post thumbnail. Post lookups subtract one to step over the
 * header, and getItemCount adds one for it. The fragment supplies the users adapter, header
 * listener and item listener through setters before attaching this adapter. The loading view is
 * shown at construction and hidden by itemsLoaded.
 */
package com.rensazo.recolor.library;

import androidx.recyclerview.widget.LinearLayoutManager;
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

public class GalleryHighlightsAdapter extends  GalleryRecyclerRestAdapter<GalleryHighlightsAdapter.ViewHolder, GalleryPost> {
    private static final String TAG = "GalleryGridAdapter";

    private ItemClickListener mItemOnclickListener;
    private View.OnClickListener mOnClickHeaderListener;
    private GalleryHighlightsUsersAdapter mUsersAdapter;

    private View mLoadingView;

    public interface ItemClickListener {
        void onItemClicked(GalleryPost entry, String key);
    }

    /**
     * loadingView must be non-null because it is made visible right away.
     */
    public GalleryHighlightsAdapter(Manager.RestDataSource<GalleryPost> dataSource, Class<GalleryPost> itemClass, View loadingView) {
        super(dataSource);
        mLoadingView = loadingView;
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void setOnClickItemListener(ItemClickListener onClickItemListener) {
        mItemOnclickListener = onClickItemListener;
    }

    /**
     * Read each time position 0 binds; the header keeps the first non-null adapter it receives.
     */
    public void setUsersAdapter(GalleryHighlightsUsersAdapter usersAdapter) {
        mUsersAdapter = usersAdapter;
    }

    public void setOnClickHeaderListener(View.OnClickListener onClickHeaderListener) {
        mOnClickHeaderListener = onClickHeaderListener;
    }

    /**
     * getItemViewType returns these values and onCreateViewHolder picks the layout from them.
     */
    private final static int TYPE_HEADER = 1;
    private final static int TYPE_ENTRY = 0;

    // Create new item views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // create a new view

        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_highlights_header, parent, false);
            holder = new HeaderViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_post_grid_item, parent, false);
            holder = new EntryViewHolder(v);
        }
        return holder;
    }

    // Replace the contents of an item view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder hv = (HeaderViewHolder)holder;
            // Rebinding the header leaves an already attached users adapter in place instead of
            // replacing it.
            hv.updateAdapter(mUsersAdapter);
            hv.mContainer.setOnClickListener(mOnClickHeaderListener);
            hv.mUsersList.setOnClickListener(mOnClickHeaderListener);
        } else {
            EntryViewHolder ev = (EntryViewHolder)holder;
            // Adapter position 3 is the third row after the header, so it reads post index 2.
            GalleryPost item = getItem(position - 1);
            String url = item.getEntryGalleryArtURL();
            Ion.with(ev.mThumbView.getContext())
                .load(url)
                .group("library")
                .intoImageView(ev.mThumbView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position but 0 is an entry, so getItemCount includes the header for the last post
        // to show.
        return (position == 0) ? TYPE_HEADER : TYPE_ENTRY;
    }

    @Override
    public int getItemCount() {
        // With 10 loaded posts the grid holds 11 rows: the header and 10 entries.
        return super.getItemCount() + 1;
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void itemsLoaded() {
        // getItemCount counts the header, so this hides the loading view once a load ends, even
        // one with no posts.
        if (getItemCount() > 0 && mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    static public class HeaderViewHolder extends ViewHolder {
        RecyclerView mUsersList;
        View mContainer;
        public HeaderViewHolder(final View view) {
            super(view);
            mUsersList = (RecyclerView) view.findViewById(R.id.featured_users);
            mContainer = view.findViewById(R.id.featured_users_header);
            // The users list scrolls sideways inside the single header row.
            LinearLayoutManager rvlm = new LinearLayoutManager(view.getContext());
            rvlm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mUsersList.setLayoutManager(rvlm);
        }

        public void updateAdapter(GalleryHighlightsUsersAdapter usersAdapter) {
            // Only the first attach swaps in the adapter; later binds of the header skip it, and a
            // null adapter is retried on the next bind.
            if (mUsersList.getAdapter() == null) {
                mUsersList.swapAdapter(usersAdapter, false);
            }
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
         * This listener is assigned before the constructor body runs, so it is ready when the
         * constructor attaches it.
         */
        private View.OnClickListener mOnClickItem = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemOnclickListener != null) {
                    // A pending layout gives -1, which becomes -2 here and is dropped by the check
                    // below.
                    int pos = getAdapterPosition() - 1;
                    if (pos >= 0) {
                        mItemOnclickListener.onItemClicked(getItem(pos), getKey(pos));
                    }
                }
            }
        };
    }

}
