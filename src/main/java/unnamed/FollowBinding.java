/*
 * Holds typed references to the views of gallery_follow. inflate builds the layout and hands its
 * root to bind, which finds the toolbar, recycler, swipe refresh and app bar and throws on the
 * first one absent. Callers read the public fields after either entry point and use getRoot to
 * place the layout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the layout gallery_follow.
 */
public final class FollowBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so a gallery_follow with any other root type
     * fails with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppBarLayout appBar;

    /**
     * Private, so instances come only through bind, which passes only views it has found; this
     * keeps every field non-null.
     */
    private FollowBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppBarLayout appBar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FollowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, because LayoutInflater would otherwise return
        // parent instead of the layout's root and bind would search the wrong view. The parent
        // still supplies layout params, and the root is added by hand below.
        View root = inflater.inflate(R.layout.gallery_follow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FollowBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each break leaves the labeled block before the constructor call and lands on the throw
        // below, with id still set to the lookup that failed.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            return new FollowBinding((LinearLayout) rootView, toolbar, recycler, swipeRefresh, appBar);
        }
        // Example: toolbar and recycler are found but swipeRefresh is absent. id is then
        // R.id.swipeRefresh, and the message ends with its full resource name,
        // package:id/swipeRefresh.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
