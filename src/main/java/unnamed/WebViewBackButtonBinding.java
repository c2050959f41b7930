/*
 * Binds the web view's back-button layout. bind finds the ImageButton under the LinearLayout root
 * and stores both, or throws naming the missing id. WebViewBinding calls bind on its included view
 * of this layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout web_view_back_button.
 */
public final class WebViewBackButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageButton backButton;

    private WebViewBackButtonBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton) {
        this.rootView = rootView;
        this.backButton = backButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static WebViewBackButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // The new root has no parent, so the caller attaches getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBackButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root comes back unattached even when a parent is given; a true attachToParent then
        // needs parent non-null for addView.
        View root = inflater.inflate(R.layout.web_view_back_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static WebViewBackButtonBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // With only one lookup, a break here means backButton is absent and id names it.
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WebViewBackButtonBinding((LinearLayout) rootView, backButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
