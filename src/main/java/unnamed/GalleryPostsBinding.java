/*
 * Holds typed references to the list, the pull-to-refresh container and the empty-result view of
 * one inflated layout, each found once by id. inflate builds the view tree and passes it to bind.
 * bind looks each id up in turn and calls the private constructor only after all are found, so
 * every field of an instance is non-null. A missing id ends the lookup and is thrown as a
 * NullPointerException carrying the resource name. bind casts the root to LinearLayout, so a root
 * of any other type fails with ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_post_items.
 */
public final class GalleryPostsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final EmptyResultViewBinding emptyResultView;

    private GalleryPostsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull EmptyResultViewBinding emptyResultView) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.emptyResultView = emptyResultView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryPostsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the root's layout attributes become the parent's
        // layout params. addView does the attaching below, so bind always receives the inflated
        // view itself.
        View root = inflater.inflate(R.layout.gallery_post_items, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryPostsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // In this labeled block, each failed lookup breaks out to the throw below, and each found
        // view falls through to the next lookup.
        missingId: {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.emptyResultView;
            View emptyResultViewView = ViewBindings.findChildViewById(rootView, id);
            if (emptyResultViewView == null) {
                break missingId;
            }
            EmptyResultViewBinding emptyResultView = EmptyResultViewBinding.bind(emptyResultViewView);
            return new GalleryPostsBinding((LinearLayout) rootView, recycler, swipeRefresh, emptyResultView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
