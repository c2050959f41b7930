/*
 * Binds the library_category layout: an app bar with a collapsing toolbar and its toolbar, plus a
 * swipe-to-refresh list, under a LinearLayout root. bind looks the five views up through an id
 * array in one loop and throws at the first missing one. It casts them into the constructor only
 * after all were found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of the layout library_category.
 */
public final class LibraryCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Takes the views already found and cast by bind, in the id array's order.
     */
    private LibraryCategoryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LibraryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LibraryCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false because with true the inflater returns the parent, not the layout
        // root that bind expects. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.library_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static LibraryCategoryBinding bind(@NonNull View rootView) {
        // Array positions must match the casts below, with views[0] the app bar and views[4] the
        // list. Reordering one without the other casts to the wrong type.
        int[] ids = {R.id.appBar, R.id.collapsingToolbar, R.id.toolbar, R.id.swipeRefresh, R.id.recyclerView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Stops at the first missing id in array order, so the message names only that
                // one.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Casts run only after every lookup passed. A view of another type under an id throws
        // ClassCastException here.
        return new LibraryCategoryBinding((LinearLayout) rootView, (AppBarLayout) views[0],
                (CollapsingToolbarLayout) views[1], (Toolbar) views[2], (SwipeRefreshLayout) views[3],
                (RecyclerView) views[4]);
    }
}
