/*
 * Wraps an inflated signup_display_name layout and exposes four of its child views, a done button,
 * a profile image, a back image button and a text input, as typed final fields. Callers either
 * inflate through one of the two inflate overloads, which both end in bind, or call bind on a view
 * they already have. bind looks the views up in a fixed order and stops at the first one absent,
 * so a built binding never holds a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout signup_display_name.
 */
public final class SignUpDisplayNameBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts whatever root it is given to LinearLayout, so any other root
     * type fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button signInDone;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final EditText displayNameInput;

    /**
     * Private, so only bind creates instances, and only after every lookup has succeeded.
     */
    private SignUpDisplayNameBinding(@NonNull LinearLayout rootView, @NonNull Button signInDone, @NonNull ImageView profilePicture, @NonNull ImageButton backButton, @NonNull EditText displayNameInput) {
        this.rootView = rootView;
        this.signInDone = signInDone;
        this.profilePicture = profilePicture;
        this.backButton = backButton;
        this.displayNameInput = displayNameInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignUpDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpDisplayNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; attaching is
        // left to the explicit addView below.
        View root = inflater.inflate(R.layout.signup_display_name, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SignUpDisplayNameBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out of this block with id still set to the view just sought,
        // and only a full run reaches the return. If profilePicture is missing, for example, id is
        // R.id.profilePicture, backButton and displayNameInput are never searched, and the message
        // names that resource.
        missingId: {
            id = R.id.signInDone;
            Button signInDone = ViewBindings.findChildViewById(rootView, id);
            if (signInDone == null) {
                break missingId;
            }
            id = R.id.profilePicture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.displayNameInput;
            EditText displayNameInput = ViewBindings.findChildViewById(rootView, id);
            if (displayNameInput == null) {
                break missingId;
            }
            return new SignUpDisplayNameBinding((LinearLayout) rootView, signInDone, profilePicture, backButton, displayNameInput);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
