/*
 * Gives typed access to the collapsing-toolbar screen's views: the toolbar, pager, tabs, app bar,
 * coordinator and description text. inflate creates the tree and hands it to bind. bind checks the
 * seven ids in a fixed order and builds the instance only when all are found, so every public
 * field is non-null. The first absent id stops the search and is reported through a
 * NullPointerException naming the resource, and later ids are not looked up. The root is cast to
 * LinearLayout, so any other root type throws ClassCastException.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the layout gallery_silo.
 */
public final class GallerySiloBinding implements ViewBinding {
    /**
     * The inflated root, exposed only through getRoot as its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final TextView description;

    private GallerySiloBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ViewPager pager, @NonNull CoordinatorLayout coordinator, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout appBar, @NonNull TabLayout tabs, @NonNull TextView description) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.pager = pager;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.appBar = appBar;
        this.tabs = tabs;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GallerySiloBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GallerySiloBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout_ attributes become layout params. The
        // root is attached by addView instead, and only when attachToParent is true.
        View root = inflater.inflate(R.layout.gallery_silo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GallerySiloBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Breaking out of this labeled block skips the constructor and lands on the throw. Control
        // never falls off the block's end, because its last statement returns.
        missingId: {
            id = R.id.toolbar;
            // findChildViewById searches the root's descendants, not the root itself, and returns
            // null when no descendant has the id.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            return new GallerySiloBinding((LinearLayout) rootView, toolbar, pager, coordinator, collapsingToolbar, appBar, tabs, description);
        }
        // Example: if the layout lacks tabs, id still holds R.id.tabs here, so the message ends
        // with that id's resource name and description is never searched.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
