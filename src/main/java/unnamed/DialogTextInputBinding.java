/*
 * Inflates dialog_text_input and binds its TextInputLayout and EditText. inflate always hands the
 * new root to bind. bind looks both views up in order and throws before any binding exists, naming
 * the first view that is missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of the layout dialog_text_input.
 */
public final class DialogTextInputBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputLayout textInputLayout;
    @NonNull
    public final EditText textInput;

    private DialogTextInputBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout textInputLayout, @NonNull EditText textInput) {
        this.rootView = rootView;
        this.textInputLayout = textInputLayout;
        this.textInput = textInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens below, so this call
        // returns the layout's own root for bind.
        View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogTextInputBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // textInputLayout is looked up before textInput, so when both are absent the error names
        // textInputLayout.
        missingId: {
            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }
            id = R.id.textInput;
            // textInput is searched for from rootView, not from textInputLayout, so only its id
            // matters and not how deeply it is nested.
            EditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }
            return new DialogTextInputBinding((LinearLayout) rootView, textInputLayout, textInput);
        }
        // This is reached only after a break, and id still holds the failed lookup's id, so the
        // message names that view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
