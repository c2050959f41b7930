/*
 * Inflates empty_published_view and binds its galleryLogin view and title text under the root
 * LinearLayout. Both inflate overloads end in bind. The one-argument form inflates with no parent
 * and never attaches.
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
 * View binding of the layout empty_published_view.
 */
public final class EmptyPublishedViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View galleryLogin;
    @NonNull
    public final TextView title;

    private EmptyPublishedViewBinding(@NonNull LinearLayout rootView, @NonNull View galleryLogin, @NonNull TextView title) {
        this.rootView = rootView;
        this.galleryLogin = galleryLogin;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EmptyPublishedViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyPublishedViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so the inflater returns the layout's root rather than the
        // parent, and bind needs that root.
        View root = inflater.inflate(R.layout.empty_published_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EmptyPublishedViewBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run galleryLogin, then title. The first null breaks out with id set to that
        // view's id and skips the rest.
        missingId: {
            id = R.id.galleryLogin;
            View galleryLogin = ViewBindings.findChildViewById(rootView, id);
            if (galleryLogin == null) {
                break missingId;
            }
            id = R.id.title;
            // A title view whose class cannot be assigned to TextView throws ClassCastException at
            // this assignment.
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new EmptyPublishedViewBinding((LinearLayout) rootView, galleryLogin, title);
        }
        // getResourceName yields the full package:type/entry name of the missing id for the
        // exception message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
