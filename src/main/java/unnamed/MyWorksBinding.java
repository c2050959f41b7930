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
 * View binding of the layout myworks.
 */
public final class MyWorksBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View profile;

    private MyWorksBinding(@NonNull LinearLayout rootView, @NonNull View profile) {
        this.rootView = rootView;
        this.profile = profile;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyWorksBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.myworks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static MyWorksBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.profile;
            View profile = ViewBindings.findChildViewById(rootView, id);
            if (profile == null) {
                break missingId;
            }
            return new MyWorksBinding((LinearLayout) rootView, profile);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
