/*
 * Maps gallery_following_silo, rooted at a LinearLayout, to typed fields for its toolbars, app bar
 * parts, list and refresh layout. inflate creates the tree and always ends in bind, which finds
 * the eight children one by one in a fixed order. The first child not found stops the search, and
 * its resource name goes into a NullPointerException. A caller therefore gets either a binding
 * with every field set or no binding at all.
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
 * View binding of the layout gallery_following_silo.
 */
public final class GalleryFollowingSiloBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    /**
     * headline has the same type as toolbar, Toolbar, so only their ids tell the two apart.
     */
    @NonNull
    public final Toolbar headline;
    @NonNull
    public final TextView filtersHeadline;
    @NonNull
    public final AppBarLayout collapsingAppBar;
    @NonNull
    public final CoordinatorLayout statusBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    private GalleryFollowingSiloBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull Toolbar headline, @NonNull TextView filtersHeadline, @NonNull AppBarLayout collapsingAppBar, @NonNull CoordinatorLayout statusBar, @NonNull CollapsingToolbarLayout collapsingBar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.headline = headline;
        this.filtersHeadline = filtersHeadline;
        this.collapsingAppBar = collapsingAppBar;
        this.statusBar = statusBar;
        this.collapsingBar = collapsingBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryFollowingSiloBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryFollowingSiloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches root. When attachToParent is true, root is added
        // through addView, so parent must then be non-null.
        View root = inflater.inflate(R.layout.gallery_following_silo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryFollowingSiloBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run in field order: toolbar, headline, filtersHeadline, collapsingAppBar,
        // statusBar, collapsingBar, recyclerView, refreshLayout. If several views are missing,
        // only the first one is reported.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no view has this id.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.headline;
            Toolbar headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }
            // Worked case: toolbar and headline are found but filtersHeadline is absent. The break
            // leaves id as R.id.filtersHeadline, so the message ends with that id's resource name.
            id = R.id.filtersHeadline;
            TextView filtersHeadline = ViewBindings.findChildViewById(rootView, id);
            if (filtersHeadline == null) {
                break missingId;
            }
            id = R.id.collapsingAppBar;
            AppBarLayout collapsingAppBar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingAppBar == null) {
                break missingId;
            }
            id = R.id.statusBar;
            CoordinatorLayout statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }
            id = R.id.collapsingBar;
            CollapsingToolbarLayout collapsingBar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingBar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Views after a missing one are never looked up, so a later absence stays hidden until
            // every earlier view is present.
            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }
            // Reached only when all eight lookups succeed. The cast then requires the layout's
            // root to be a LinearLayout.
            return new GalleryFollowingSiloBinding((LinearLayout) rootView, toolbar, headline, filtersHeadline, collapsingAppBar, statusBar, collapsingBar, recyclerView, refreshLayout);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
