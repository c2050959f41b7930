/*
 * Holds typed references to the eight views of the gallery_profile layout below a LinearLayout
 * root. They are a collapsing app bar with its toolbar and title, a nested toolbar-content
 * binding, and a swipe-to-refresh list. Both inflate overloads build the tree and hand its root to
 * bind, the only place lookups happen. bind walks the ids in a fixed order and stops at the first
 * absent one, so a returned binding always has every field set.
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
 * View binding of the layout gallery_profile.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final TextView toolbarTitle;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    /**
     * This field is not a view but the binding of an included layout, so its own views are reached
     * through it.
     */
    @NonNull
    public final ProfileToolbarContentBinding profileToolbarContent;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final AppBarLayout appBar;

    /**
     * The constructor is private, so bind, which has checked every argument for null, is the only
     * way to get an instance.
     */
    private ProfileBinding(@NonNull LinearLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView toolbarTitle, @NonNull CoordinatorLayout coordinatorLayout, @NonNull ProfileToolbarContentBinding profileToolbarContent, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar, @NonNull RecyclerView recycler, @NonNull AppBarLayout appBar) {
        this.rootView = rootView;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbarTitle = toolbarTitle;
        this.coordinatorLayout = coordinatorLayout;
        this.profileToolbarContent = profileToolbarContent;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.recycler = recycler;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the layout root is returned. A given parent still
        // supplies that root's layout params.
        View root = inflater.inflate(R.layout.gallery_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            // If appBar, the last id, is absent, all seven lookups before it still run and the
            // message names appBar. A missing collapsingToolbar stops the search at once.
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.toolbarTitle;
            TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (toolbarTitle == null) {
                break missingId;
            }
            id = R.id.coordinatorLayout;
            CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
            if (coordinatorLayout == null) {
                break missingId;
            }
            // The included layout is found first as a plain View and then handed to its binding.
            // The search for swipeRefresh begins only after that binding returns.
            id = R.id.profileToolbarContent;
            View profileToolbarContentView = ViewBindings.findChildViewById(rootView, id);
            if (profileToolbarContentView == null) {
                break missingId;
            }
            ProfileToolbarContentBinding profileToolbarContent = ProfileToolbarContentBinding.bind(profileToolbarContentView);
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recycler;
            // The id R.id.recycler is also used by other layouts. This lookup searches only below
            // the given root, so the list always comes from this layout's own tree.
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            // The cast requires the root to be a LinearLayout; any other root throws
            // ClassCastException even when every id was found.
            return new ProfileBinding((LinearLayout) rootView, collapsingToolbar, toolbarTitle, coordinatorLayout, profileToolbarContent, swipeRefresh, toolbar, recycler, appBar);
        }
        // The id left by the failing lookup is turned into its resource name. The exception is
        // unchecked, so callers of inflate need not declare it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
