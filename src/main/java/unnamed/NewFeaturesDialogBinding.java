/*
 * Wraps the views of the new-features dialog layout in typed fields. inflate builds the layout and
 * hands its root to bind, which finds the card and the overlay content under it and binds the
 * overlay through OverlayContentBinding. Every field is set once in the private constructor, so a
 * binding either holds every view or is never made.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.cardview.widget.CardView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout new_features_dialog.
 */
public final class NewFeaturesDialogBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout layout;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final OverlayContentBinding overlayContent;

    private NewFeaturesDialogBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView, @NonNull OverlayContentBinding overlayContent) {
        this.rootView = rootView;
        this.layout = rootView;
        this.cardView = cardView;
        this.overlayContent = overlayContent;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewFeaturesDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewFeaturesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater give the root the parent's
        // layout params without adding it; the add happens below only when asked.
        View root = inflater.inflate(R.layout.new_features_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static NewFeaturesDialogBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        int id = R.id.cardView;
        CardView cardView = ViewBindings.findChildViewById(rootView, id);
        if (cardView != null) {
            id = R.id.overlayContent;
            View overlayContent = ViewBindings.findChildViewById(rootView, id);
            if (overlayContent != null) {
                // The overlay's own buttons are checked by OverlayContentBinding.bind, so a
                // missing button there throws with that button's id instead.
                return new NewFeaturesDialogBinding((FrameLayout) rootView, cardView, OverlayContentBinding.bind(overlayContent));
            }
        }
        // id is the last one looked up: with the card present and the overlay absent, it is
        // R.id.overlayContent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
