/*
 * Binds signup_password's root and five children: the profile picture, the password's
 * TextInputLayout and its EditText, a next button and a back button. Both inflate paths end in
 * bind, which fetches the views in declaration order; the private constructor is reached only when
 * all five were found, so every public field is non-null.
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the layout signup_password.
 */
public final class SignUpPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView profilePicture;
    /**
     * The material wrapper for the password field, found by its own id and independently of
     * passwordInput.
     */
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final Button signInNext;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final EditText passwordInput;

    private SignUpPasswordBinding(@NonNull LinearLayout rootView, @NonNull ImageView profilePicture, @NonNull TextInputLayout passwordLayout, @NonNull Button signInNext, @NonNull ImageButton backButton, @NonNull EditText passwordInput) {
        this.rootView = rootView;
        this.profilePicture = profilePicture;
        this.passwordLayout = passwordLayout;
        this.signInNext = signInNext;
        this.backButton = backButton;
        this.passwordInput = passwordInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignUpPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignUpPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment is done by addView below, which throws
        // NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.signup_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SignUpPasswordBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A missed lookup breaks here with id left at the view sought, and the code after the
        // block turns it into the message. With passwordLayout absent, for instance, id is
        // R.id.passwordLayout and signInNext, backButton and passwordInput are never searched.
        missingId: {
            id = R.id.profilePicture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            id = R.id.passwordLayout;
            TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }
            id = R.id.signInNext;
            Button signInNext = ViewBindings.findChildViewById(rootView, id);
            if (signInNext == null) {
                break missingId;
            }
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.passwordInput;
            EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new SignUpPasswordBinding((LinearLayout) rootView, profilePicture, passwordLayout, signInNext, backButton, passwordInput);
        }
        // getResourceName gives the id's full package:type/entry name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
