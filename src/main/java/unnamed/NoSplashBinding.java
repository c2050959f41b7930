/*
 * Wraps the no-splash layout, a LinearLayout root holding one FrameLayout container, in a typed
 * binding. inflate creates the layout and passes it to bind, which looks the container up and
 * builds the binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout no_splash.
 */
public final class NoSplashBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The FrameLayout inside the root that the layout names container; a built binding never holds
     * it null.
     */
    @NonNull
    public final FrameLayout container;

    private NoSplashBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NoSplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NoSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root the parent's layout params;
        // attaching is left to the check below.
        View root = inflater.inflate(R.layout.no_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static NoSplashBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Breaking out of this block skips the return and falls through to the throw, with id
        // still naming the view that was not found.
        missingId: {
            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a LinearLayout.
            return new NoSplashBinding((LinearLayout) rootView, container);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
