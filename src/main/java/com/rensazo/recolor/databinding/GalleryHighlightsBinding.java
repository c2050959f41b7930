/*
 * Binds the gallery_highlights screen: toolbar, collapsing toolbar, app bar, view pager and tabs.
 * Both inflate overloads end in bind, which looks each id up in a fixed order and throws on the
 * first one absent, so every public field of a built binding is non-null.
 */
package com.rensazo.recolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the layout gallery_highlights.
 */
public final class GalleryHighlightsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    public final TabLayout tabs;

    /**
     * Private; every instance comes from bind after all five lookups succeed.
     */
    private GalleryHighlightsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull AppBarLayout appBar, @NonNull ViewPager viewPager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbar;
        this.appBar = appBar;
        this.viewPager = viewPager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryHighlightsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no layout params to build, so the root's own layout_
        // sizing attributes are not applied until it is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryHighlightsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached; parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.gallery_highlights, parent, false);
        // attachToParent true with a null parent makes addView throw.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryHighlightsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            // Order decides the message: if toolbar and tabs are both missing, toolbar is named
            // and tabs is never checked.
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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
            // This binding only finds the pager and the tabs; it does not link one to the other.
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws.
            return new GalleryHighlightsBinding((LinearLayout) rootView, toolbar, collapsingToolbar, appBar, viewPager, tabs);
        }
        // Reached only through a break, with id naming the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
