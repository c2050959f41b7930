/*
 * Inflates search_bar and holds typed references to its root LinearLayout, its cancel button and
 * its text input. Both inflate variants lead into bind, which looks each child up once, so callers
 * use the fields instead of searching the view tree. If a required child is missing, the view
 * can't be used and bind throws, naming that child's id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout search_bar.
 */
public final class SearchBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton cancelButton;
    @NonNull
    public final EditText searchInput;

    private SearchBarBinding(@NonNull LinearLayout rootView, @NonNull ImageButton cancelButton, @NonNull EditText searchInput) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind gets the layout's own
        // root and not the parent; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SearchBarBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The labelled block sends any failed lookup to the single throw below, with id still
        // holding the missing view's id.
        missingId: {
            id = R.id.cancelButton;
            ImageButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout, or a ClassCastException is
            // thrown.
            return new SearchBarBinding((LinearLayout) rootView, cancelButton, searchInput);
        }
        // getResourceName turns the int id into a "package:id/name" form for the exception
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
