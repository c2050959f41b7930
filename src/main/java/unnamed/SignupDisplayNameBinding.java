/*
 * Binds signup_display_name as a nested overlay binding plus four child views, collecting the four
 * through a table of ids instead of one lookup per field. bind finds the overlay's view first and
 * wraps it with SignUpDisplayNameProgressBarOverlayBinding.bind, then walks the id array, and the
 * constructor reads the filled array by position. A missing view at any step ends the block and
 * throws with that view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout signup_display_name.
 */
public final class SignupDisplayNameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The included overlay as its own binding; its root is the child view found under
     * R.id.signUpDisplayNameProgressBarOverlay.
     */
    @NonNull
    public final SignUpDisplayNameProgressBarOverlayBinding signUpDisplayNameProgressBarOverlay;
    @NonNull
    public final android.widget.Button signInDone;
    @NonNull
    public final android.widget.ImageView profilePicture;
    @NonNull
    public final android.widget.ImageButton backButton;
    @NonNull
    public final android.widget.EditText displayNameInput;

    /**
     * views must follow the ids array's order: index 0 signInDone, 1 profilePicture, 2 backButton,
     * 3 displayNameInput. Reordering one without the other puts a view in the wrong field or
     * throws ClassCastException on these casts.
     */
    private SignupDisplayNameBinding(@NonNull LinearLayout rootView, @NonNull SignUpDisplayNameProgressBarOverlayBinding signUpDisplayNameProgressBarOverlay,
            @NonNull View[] views) {
        this.rootView = rootView;
        this.signInDone = (android.widget.Button) views[0];
        this.profilePicture = (android.widget.ImageView) views[1];
        this.backButton = (android.widget.ImageButton) views[2];
        this.displayNameInput = (android.widget.EditText) views[3];
        this.signUpDisplayNameProgressBarOverlay = signUpDisplayNameProgressBarOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignupDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignupDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.signup_display_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SignupDisplayNameBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.signUpDisplayNameProgressBarOverlay;
            View signUpDisplayNameProgressBarOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (signUpDisplayNameProgressBarOverlayView == null) {
                break missingId;
            }
            // The overlay is found and bound before the loop, so a layout lacking both the overlay
            // and a later view reports the overlay.
            SignUpDisplayNameProgressBarOverlayBinding signUpDisplayNameProgressBarOverlay = SignUpDisplayNameProgressBarOverlayBinding.bind(signUpDisplayNameProgressBarOverlayView);
            int[] ids = {R.id.signInDone, R.id.profilePicture, R.id.backButton, R.id.displayNameInput};
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // id is updated before each lookup so the message after the block names the entry
                // that came back null; a null at index 2, for example, reports R.id.backButton.
                id = ids[i];
                views[i] = ViewBindings.findChildViewById(rootView, id);
                if (views[i] == null) {
                    break missingId;
                }
            }
            return new SignupDisplayNameBinding((LinearLayout) rootView, signUpDisplayNameProgressBarOverlay, views);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
