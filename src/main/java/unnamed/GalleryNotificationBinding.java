/*
 * Binds activity_gallery_notification, a LinearLayout root holding a list, its refresh layout and
 * a nested empty-notification section. bind finds the three children in order and wraps the third
 * in its own EmptyNotificationViewBinding. The views of that section are therefore reached through
 * emptyNotificationView, not directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout activity_gallery_notification.
 */
public final class GalleryNotificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    /**
     * This field is a binding of a nested section, not a View. Its root is the view found under
     * R.id.emptyNotificationView.
     */
    @NonNull
    public final EmptyNotificationViewBinding emptyNotificationView;

    private GalleryNotificationBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull EmptyNotificationViewBinding emptyNotificationView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyNotificationView = emptyNotificationView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params during inflation. Attaching is a separate addView call and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_gallery_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryNotificationBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.emptyNotificationView;
            // This is fetched as a plain View because it is passed to
            // EmptyNotificationViewBinding.bind instead of being stored.
            View emptyNotificationViewView = ViewBindings.findChildViewById(rootView, id);
            if (emptyNotificationViewView == null) {
                break missingId;
            }
            // This runs after the null check, so it always receives a view. An exception thrown
            // inside it is not caught here and propagates out of bind.
            EmptyNotificationViewBinding emptyNotificationView = EmptyNotificationViewBinding.bind(emptyNotificationViewView);
            return new GalleryNotificationBinding((LinearLayout) rootView, recyclerView, swipeRefresh, emptyNotificationView);
        }
        // Only the three ids above can reach this point. For example, a missing swipeRefresh
        // leaves id as R.id.swipeRefresh.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
