/*
 * Wraps the overlay content layout, a LinearLayout with a cancel button and a new-features button,
 * in a typed binding. inflate creates it and bind finds both buttons;
 * NewFeaturesDialogBinding.bind uses this bind on its included overlay.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout overlay_content.
 */
public final class OverlayContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button dialogCancel;
    @NonNull
    public final Button newFeaturesButton;

    private OverlayContentBinding(@NonNull LinearLayout rootView, @NonNull Button dialogCancel, @NonNull Button newFeaturesButton) {
        this.rootView = rootView;
        this.dialogCancel = dialogCancel;
        this.newFeaturesButton = newFeaturesButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OverlayContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OverlayContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but not attaching gives the root the parent's layout params; the
        // add below is optional.
        View root = inflater.inflate(R.layout.overlay_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static OverlayContentBinding bind(@NonNull View rootView) {
        // A null root fails here with the message rootView, rather than inside the lookups.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The buttons are looked up in order, cancel first, so with both absent the message names
        // dialogCancel.
        int id = R.id.dialogCancel;
        Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
        if (dialogCancel != null) {
            id = R.id.newFeaturesButton;
            Button newFeaturesButton = ViewBindings.findChildViewById(rootView, id);
            if (newFeaturesButton != null) {
                // Throws ClassCastException when the root is not a LinearLayout.
                return new OverlayContentBinding((LinearLayout) rootView, dialogCancel, newFeaturesButton);
            }
        }
        // id holds the button that failed: with cancel found and the new-features button absent,
        // it is R.id.newFeaturesButton.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
