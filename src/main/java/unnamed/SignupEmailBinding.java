/*
 * Binds signup_email's six child views by walking one id array and passing the filled view array
 * to the private constructor, which casts each slot to its field's type. Both inflate overloads
 * end in bind, and the first missing id ends the walk before any binding is built.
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
 * View binding of the layout signup_email.
 */
public final class SignupEmailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final Button signInNext;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final TextInputLayout emailInputLayout;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final Button signUpButton;

    /**
     * Slot order comes from the ids array in bind: 0 backButton, 1 signInNext, 2 profilePicture, 3
     * emailInputLayout, 4 emailInput, 5 signUpButton. The array carries no element types, so a
     * mismatch shows up only as a ClassCastException here.
     */
    private SignupEmailBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.backButton = (ImageButton) views[0];
        this.signInNext = (Button) views[1];
        this.profilePicture = (ImageView) views[2];
        this.emailInputLayout = (TextInputLayout) views[3];
        this.emailInput = (EditText) views[4];
        this.signUpButton = (Button) views[5];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignupEmailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only; attachment happens through addView, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.signup_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SignupEmailBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            int[] ids = {R.id.backButton, R.id.signInNext, R.id.profilePicture, R.id.emailInputLayout, R.id.emailInput, R.id.signUpButton};
            View[] views = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                // Set before the lookup so a break leaves id at the missing view; if emailInput is
                // absent the loop stops at i = 4 and signUpButton is never searched.
                id = ids[i];
                views[i] = ViewBindings.findChildViewById(rootView, id);
                if (views[i] == null) {
                    break missingId;
                }
            }
            return new SignupEmailBinding((LinearLayout) rootView, views);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
