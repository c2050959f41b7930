/*
 * Wraps an already inflated gallery_content tree whose root is a SwipeRefreshLayout, and exposes
 * that root and its RecyclerView as typed fields. The only way to build one is bind, which looks
 * up imageGrid under the root. The root itself serves as swipeRefresh, so that field needs no
 * lookup.
 */
package unnamed;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_content.
 */
public final class GalleryContentBinding implements ViewBinding {
    @NonNull
    private final SwipeRefreshLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final RecyclerView imageGrid;

    private GalleryContentBinding(@NonNull SwipeRefreshLayout rootView, @NonNull RecyclerView imageGrid) {
        this.rootView = rootView;
        // The root and swipeRefresh are the same object, so any state set through one is seen
        // through the other.
        this.swipeRefresh = rootView;
        this.imageGrid = imageGrid;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryContentBinding bind(@NonNull View rootView) {
        int id = R.id.imageGrid;
        RecyclerView imageGrid = ViewBindings.findChildViewById(rootView, id);
        if (imageGrid == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // This line runs only after imageGrid is found. If rootView is not a SwipeRefreshLayout,
        // the cast then throws ClassCastException.
        return new GalleryContentBinding((SwipeRefreshLayout) rootView, imageGrid);
    }
}
