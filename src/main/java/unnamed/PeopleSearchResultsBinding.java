/*
 * Wraps the people search results layout, a FrameLayout holding one RecyclerView, in a typed
 * binding. It has no inflate, so it only binds a root that already exists.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout people_search_results.
 */
public final class PeopleSearchResultsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView peopleSearchResults;

    /**
     * Private, so bind is the only way to build one, and both fields are always set.
     */
    private PeopleSearchResultsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView peopleSearchResults) {
        this.rootView = rootView;
        this.peopleSearchResults = peopleSearchResults;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PeopleSearchResultsBinding bind(@NonNull View rootView) {
        // The only lookup: with the list missing, the message names peopleSearchResults.
        int id = R.id.peopleSearchResults;
        RecyclerView peopleSearchResults = ViewBindings.findChildViewById(rootView, id);
        if (peopleSearchResults == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // Throws ClassCastException when the root is not a FrameLayout.
        return new PeopleSearchResultsBinding((FrameLayout) rootView, peopleSearchResults);
    }
}
