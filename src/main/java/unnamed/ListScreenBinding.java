/*
 * A binding for a list screen layout. bind finds the app bar and empty-state sub-layouts and binds
 * each through its own binding class. It then finds the search bar, two recycler views and the
 * toolbar, storing them all with the ConstraintLayout root, which b exposes. Lookups go through
 * Rc1.a in a fixed order. The first null result ends the chain, and a NullPointerException names
 * the missing resource.
 */
package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensazo.recolor.app.util.view.custom.RecolorSearchBar;
import com.rensazo.recolor.app.util.view.custom.VerticalImageGridRecyclerView;

public final class ListScreenBinding implements Qc1 {
    @NonNull
    public final AppBarLayoutBinding appBarLayout;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RecolorSearchBar searchBar;

    @NonNull
    public final VerticalImageGridRecyclerView imageGrid;
    @NonNull
    public final EmptyStateBinding emptyStateBinding;

    /**
     * The constructor is private, so bind is the only way to build an instance. Its argument order
     * differs from the field order.
     */
    private ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayoutBinding appBarLayout, @NonNull EmptyStateBinding emptyStateBinding, @NonNull RecolorSearchBar searchBar, @NonNull RecyclerView recyclerView, @NonNull VerticalImageGridRecyclerView imageGrid, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.emptyStateBinding = emptyStateBinding;
        this.searchBar = searchBar;
        this.recyclerView = recyclerView;
        this.imageGrid = imageGrid;
        this.toolbar = toolbar;
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View view) {
        int id;
        // id tracks the view being looked up, so the error message can name it. Each assignment
        // must stay in step with the id passed to Rc1.a on the next line.
        id = ViewIds.appBarLayout;
        View appBarView = Rc1.a(view, ViewIds.appBarLayout);
        if (appBarView != null) {
            // The nested binding is created as soon as its root is found, before the later lookups
            // run. Anything AppBarLayoutBinding.bind throws propagates out of this method.
            AppBarLayoutBinding appBarLayout = AppBarLayoutBinding.bind(appBarView);
            id = ViewIds.emptyState;
            View emptyStateView = Rc1.a(view, ViewIds.emptyState);
            if (emptyStateView != null) {
                EmptyStateBinding emptyStateBinding = EmptyStateBinding.bind(emptyStateView);
                id = ViewIds.searchBar;
                RecolorSearchBar searchBar = (RecolorSearchBar)Rc1.a(view, ViewIds.searchBar);
                if (searchBar != null) {
                    id = ViewIds.recyclerView;
                    RecyclerView recyclerView = (RecyclerView)Rc1.a(view, ViewIds.recyclerView);
                    if (recyclerView != null) {
                        id = ViewIds.imageGrid;
                        VerticalImageGridRecyclerView imageGrid = (VerticalImageGridRecyclerView)Rc1.a(view, ViewIds.imageGrid);
                        if (imageGrid != null) {
                            id = ViewIds.toolbar;
                            Toolbar toolbar = (Toolbar)Rc1.a(view, ViewIds.toolbar);
                            if (toolbar != null) {
                                // The root is cast to ConstraintLayout without a check. A
                                // different root type throws ClassCastException, but only after
                                // all six lookups succeed.
                                return new ListScreenBinding((ConstraintLayout)view, appBarLayout, emptyStateBinding, searchBar, recyclerView, imageGrid, toolbar);
                            }
                        }
                    }
                }
            }
        }

        // This is reached only on a null lookup, with id still holding the failed id. For example,
        // a missing toolbar gives a message ending in the toolbar's resource name.
        String resourceName = view.getResources().getResourceName(id);
        StringBuilder message = new StringBuilder();
        message.append("Missing required view with ID: ");
        message.append(resourceName);
        throw new NullPointerException(message.toString());
    }

    @Override
    @NonNull
    public ConstraintLayout b() {
        return this.rootView;
    }
}
