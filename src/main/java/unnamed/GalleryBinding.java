/*
 * Binds the gallery layout: its own app bar, toolbar and RecolorSearchBar, plus three included
 * sub-layouts for gallery content, people search results and the empty search result, each wrapped
 * in its own binding. bind first confirms that all six roots exist, then hands each included root
 * to the matching bind, so a failure can come from either level. After inflate or bind, callers
 * reach nested views through the sub-binding fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.rensazo.recolor.app.util.view.custom.RecolorSearchBar;

/**
 * View binding of the layout gallery.
 */
public final class GalleryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecolorSearchBar searchBar;
    /**
     * Built from the included view's root by GalleryContentBinding.bind, so its children are read
     * through this field's own fields.
     */
    @NonNull
    public final GalleryContentBinding galleryContentView;
    @NonNull
    public final PeopleSearchResultsBinding peopleSearchResultsView;
    @NonNull
    public final EmptyResultViewBinding emptySearchResultView;

    private GalleryBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar,
            @NonNull RecolorSearchBar searchBar, @NonNull GalleryContentBinding galleryContentView,
            @NonNull PeopleSearchResultsBinding peopleSearchResultsView, @NonNull EmptyResultViewBinding emptySearchResultView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.searchBar = searchBar;
        this.galleryContentView = galleryContentView;
        this.peopleSearchResultsView = peopleSearchResultsView;
        this.emptySearchResultView = emptySearchResultView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.gallery, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.searchBar;
            RecolorSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
            if (searchBar == null) {
                break missingId;
            }
            id = R.id.galleryContentView;
            // Kept as a plain View because only its presence is checked here; its type is left to
            // the nested bind.
            View galleryContentView = ViewBindings.findChildViewById(rootView, id);
            if (galleryContentView == null) {
                break missingId;
            }
            id = R.id.peopleSearchResultsView;
            View peopleSearchResultsView = ViewBindings.findChildViewById(rootView, id);
            if (peopleSearchResultsView == null) {
                break missingId;
            }
            id = R.id.emptySearchResultView;
            View emptySearchResultView = ViewBindings.findChildViewById(rootView, id);
            if (emptySearchResultView == null) {
                break missingId;
            }
            // The three nested bind calls run only after all outer ids are found, and they run in
            // argument order. If one fails, it throws with an id from inside that included layout
            // instead of this one.
            return new GalleryBinding((LinearLayout) rootView, appBar, toolbar, searchBar,
                    GalleryContentBinding.bind(galleryContentView), PeopleSearchResultsBinding.bind(peopleSearchResultsView),
                    EmptyResultViewBinding.bind(emptySearchResultView));
        }
        // Reached only from a break, so id names the outer view that was missing. For example, it
        // is R.id.searchBar when the app bar and toolbar were found but the search bar was not.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
