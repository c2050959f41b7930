/*
 * Binds the inspiration layout: a FrameLayout root holding a click blocker, a collapsing toolbar
 * with its toolbar, a list and an included progress bar layout. Inflating leads to bind, which
 * finds each view by id in field order and binds the included layout through its own binding. It
 * builds the instance only when every view was found. A missing view ends the lookup at once, and
 * the exception names its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of the layout inspiration.
 */
public final class InspirationBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View clickBlocker;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Binding of the included progress bar layout, not a plain view.
     */
    @NonNull
    public final ProgressBarViewBinding progressBarView;

    private InspirationBinding(@NonNull FrameLayout rootView, @NonNull View clickBlocker, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull ProgressBarViewBinding progressBarView) {
        this.rootView = rootView;
        this.clickBlocker = clickBlocker;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.recyclerView = recyclerView;
        this.progressBarView = progressBarView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InspirationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InspirationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching, when asked, happens on the
        // next line.
        View root = inflater.inflate(R.layout.inspiration, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static InspirationBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            // Views are looked up in field order, so when several are missing the exception names
            // the first in this order.
            id = R.id.clickBlocker;
            View clickBlocker = ViewBindings.findChildViewById(rootView, id);
            if (clickBlocker == null) {
                // Jumps past the return to the exception below, with id still set to the view that
                // was not found.
                break missingId;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.progressBarView;
            View progressBarViewView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarViewView == null) {
                break missingId;
            }
            // The included layout's root found above is handed on, so its own views are bound by
            // its binding.
            ProgressBarViewBinding progressBarView = ProgressBarViewBinding.bind(progressBarViewView);
            // Throws ClassCastException if the root is not a FrameLayout.
            return new InspirationBinding((FrameLayout) rootView, clickBlocker, collapsingToolbar, toolbar, recyclerView, progressBarView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
