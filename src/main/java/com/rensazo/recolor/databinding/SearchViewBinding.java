/*
 * Binds the search_view layout to typed fields. inflate builds the view tree and hands its root to
 * bind. bind looks up each required child by id, stops at the first one that is absent, and casts
 * the rest into the private constructor. The nested empty-result view is wrapped in a binding of
 * its own rather than stored as a plain view.
 */
package com.rensazo.recolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;
import com.rensazo.recolor.app.util.view.custom.RecolorSearchBar;
import unnamed.EmptyResultViewBinding;

/**
 * View binding of the layout search_view.
 */
public final class SearchViewBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout. A root of any other type throws
     * ClassCastException in bind.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecolorSearchBar searchBar;
    @NonNull
    public final RecyclerView categoryList;
    @NonNull
    public final RecyclerView results;
    /**
     * A binding made by EmptyResultViewBinding.bind from the found view, not the view itself.
     */
    @NonNull
    public final EmptyResultViewBinding emptyResultView;

    private SearchViewBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecolorSearchBar searchBar,
            @NonNull RecyclerView categoryList, @NonNull RecyclerView results, @NonNull EmptyResultViewBinding emptyResultView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.searchBar = searchBar;
        this.categoryList = categoryList;
        this.results = results;
        this.emptyResultView = emptyResultView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, the root gets no layout params from
     * one.
     */
    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the root take its layout params from parent
        // without being added to it. Adding happens after this call, and only when asked.
        View root = inflater.inflate(R.layout.search_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SearchViewBinding bind(@NonNull View rootView) {
        // This order fixes the indices read at construction: views[0] is the toolbar and views[4]
        // is the empty-result view.
        int[] ids = {R.id.toolbar, R.id.searchBar, R.id.categoryList, R.id.results, R.id.emptyResultView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        return new SearchViewBinding((LinearLayout) rootView, (Toolbar) views[0], (RecolorSearchBar) views[1],
                (RecyclerView) views[2], (RecyclerView) views[3], EmptyResultViewBinding.bind(views[4]));
    }
}
