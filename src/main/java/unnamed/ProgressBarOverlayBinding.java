/*
 * Wraps the progress bar overlay layout: a LinearLayout root holding one ConstraintLayout found by
 * id. inflate creates the views unattached, adds the root to the parent only when asked, then
 * hands it to bind. bind looks up the single child and throws a NullPointerException naming its id
 * if it is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout progress_bar_overlay.
 */
public final class ProgressBarOverlayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * bind looks this child up under R.id.progressBarOverlay, the same id ProgressBarViewBinding
     * uses, so either binding accepts a tree holding a view with that id.
     */
    @NonNull
    public final ConstraintLayout progressBarOverlay;

    private ProgressBarOverlayBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout progressBarOverlay) {
        this.rootView = rootView;
        this.progressBarOverlay = progressBarOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressBarOverlayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressBarOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params taken from parent.
        // It is attached by hand only when asked, never twice.
        View root = inflater.inflate(R.layout.progress_bar_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ProgressBarOverlayBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // With a single lookup, a break here can only carry R.id.progressBarOverlay to the throw.
        missingId: {
            id = R.id.progressBarOverlay;
            ConstraintLayout progressBarOverlay = ViewBindings.findChildViewById(rootView, id);
            if (progressBarOverlay == null) {
                break missingId;
            }
            // This cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ProgressBarOverlayBinding((LinearLayout) rootView, progressBarOverlay);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
