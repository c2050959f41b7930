/*
 * Binds the gallery_category layout: a CoordinatorLayout named statusBar, a toolbar, an
 * AppBarLayout, a CollapsingToolbarLayout, a subtitle, a SwipeRefreshLayout and a RecyclerView.
 * inflate creates the tree and passes its root to bind, which checks seven ids one after another
 * and builds the binding only when all are present. The fields are final and non-null, so code
 * reading them after bind needs no null checks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of the layout gallery_category.
 */
public final class GalleryCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Declared as CoordinatorLayout, so the view with id statusBar must be one. A mismatched type
     * fails at the assignment in bind with ClassCastException, not with the missing-view message.
     */
    @NonNull
    public final CoordinatorLayout statusBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView recycler;

    /**
     * Only bind calls this, after every lookup has succeeded, so none of the seven views arrives
     * as null.
     */
    private GalleryCategoryBinding(@NonNull LinearLayout rootView, @NonNull CoordinatorLayout statusBar, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView subtitle, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler) {
        this.rootView = rootView;
        this.statusBar = statusBar;
        this.toolbar = toolbar;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.subtitle = subtitle;
        this.swipeRefresh = swipeRefresh;
        this.recycler = recycler;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is given, it only supplies layout params during inflation. Attaching is done
        // separately so that bind receives the layout's root.
        View root = inflater.inflate(R.layout.gallery_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryCategoryBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The seven lookups run in declaration order and stop at the first null. If subtitle and
        // recycler are both absent, only subtitle is reported.
        missingId: {
            id = R.id.statusBar;
            CoordinatorLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            // The root is cast to LinearLayout only after the children are found, so a wrong root
            // type shows up only once all ids have resolved.
            return new GalleryCategoryBinding((LinearLayout) rootView, statusBar, toolbar, appBar, collapsingToolbar, subtitle, swipeRefresh, recycler);
        }
        // getResourceName turns the int id into package:id/name text, so the message stays
        // readable even though only the number was kept.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

