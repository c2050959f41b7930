/*
 * Gives typed references to the published list's views: a swipe-refresh layout, an included
 * empty-state layout with its own binding, and a RecyclerView. inflate builds the views
 * unattached, adds the root to a parent only when asked, and calls bind. bind finds each child by
 * id in order, binding the empty-state view through EmptyPublishedViewBinding.bind before looking
 * up the list. It throws a NullPointerException naming the first id it cannot find.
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
 * View binding of the layout myworks_published.
 */
public final class PublishedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This is a nested binding; its root is the view found under R.id.emptyPublishedView.
     */
    @NonNull
    public final EmptyPublishedViewBinding emptyPublishedView;
    @NonNull
    public final RecyclerView recycler;

    private PublishedBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull EmptyPublishedViewBinding emptyPublishedView, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.emptyPublishedView = emptyPublishedView;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PublishedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PublishedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params from parent. It is
        // attached by hand only when asked.
        View root = inflater.inflate(R.layout.myworks_published, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PublishedBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each break carries the failed id to the throw. For example, with no recycler, id is
        // R.id.recycler at the throw, and the empty-state view has already been bound.
        missingId: {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.emptyPublishedView;
            View emptyPublishedViewView = ViewBindings.findChildViewById(rootView, id);
            if (emptyPublishedViewView == null) {
                break missingId;
            }
            // This runs before the recycler lookup. A missing child inside the empty-state layout
            // therefore throws from the nested bind, even if the recycler is also missing.
            EmptyPublishedViewBinding emptyPublishedView = EmptyPublishedViewBinding.bind(emptyPublishedViewView);
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout and runs only after all three views are found.
            return new PublishedBinding((LinearLayout) rootView, swipeRefresh, emptyPublishedView, recycler);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
