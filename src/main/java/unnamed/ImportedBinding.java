/*
 * Binds the empty-state view, the grid and the refresh container of an inflated layout. inflate
 * builds the tree and hands it to bind. bind finds emptyView, grid and swipeRefresh in that order
 * and constructs the binding only when all three exist. A missing id is thrown as a
 * NullPointerException with its resource name, and a root other than LinearLayout fails the cast.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout myworks_imported.
 */
public final class ImportedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The included empty-state layout, wrapped in its own binding.
     */
    @NonNull
    public final EmptyViewBinding emptyView;
    @NonNull
    public final RecyclerView grid;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    private ImportedBinding(@NonNull LinearLayout rootView, @NonNull EmptyViewBinding emptyView, @NonNull RecyclerView grid, @NonNull SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.grid = grid;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ImportedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImportedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. addView does the attaching and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.myworks_imported, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ImportedBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.emptyView;
            View emptyViewView = ViewBindings.findChildViewById(rootView, id);
            if (emptyViewView == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before grid is looked up.
            // If grid or swipeRefresh is then missing, the nested binding is discarded along with
            // the throw.
            EmptyViewBinding emptyView = EmptyViewBinding.bind(emptyViewView);
            id = R.id.grid;
            RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
            if (grid == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            return new ImportedBinding((LinearLayout) rootView, emptyView, grid, swipeRefresh);
        }
        // Example: a layout with emptyView and grid but no swipeRefresh arrives here with id equal
        // to R.id.swipeRefresh.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
