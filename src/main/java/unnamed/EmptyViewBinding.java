/*
 * Binds the empty_view layout, a LinearLayout root holding two required TextViews, textView and
 * message. inflate builds the view tree and hands it to bind, which looks the two up in order and
 * returns a binding only when both exist, otherwise throwing with the first absent id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout empty_view.
 */
public final class EmptyViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView message;

    private EmptyViewBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView message) {
        this.rootView = rootView;
        this.textView = textView;
        this.message = message;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView so the inflater always returns the new root and never the
        // parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.empty_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EmptyViewBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Any break out of this labelled block skips the return and falls through to the throw.
        // findChildViewById searches below rootView, never rootView itself, and a view with the id
        // but another type fails the TextView cast.
        missingId: {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new EmptyViewBinding((LinearLayout) rootView, textView, message);
        }
        // Example: textView found but message absent leaves id at R.id.message, so the message
        // ends with its package-qualified name, ending in :id/message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
