/*
 * Gives typed access to the views of the contained_webview layout: a container for a web view, a
 * toolbar and its app bar. inflate builds the layout unattached, attaches it to the parent when
 * asked, then binds it. bind checks the three ids in order and throws naming the first one
 * missing. The root is cast to LinearLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the layout contained_webview.
 */
public final class ContainedWebviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Empty holder looked up by id; the web view is added into it elsewhere, so it is a
     * FrameLayout, not a WebView.
     */
    @NonNull
    public final FrameLayout webViewContainer;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppBarLayout appBar;

    private ContainedWebviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout webViewContainer, @NonNull Toolbar toolbar, @NonNull AppBarLayout appBar) {
        this.rootView = rootView;
        this.webViewContainer = webViewContainer;
        this.toolbar = toolbar;
        this.appBar = appBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ContainedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainedWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root for bind; the parent is used only for
        // layout params unless attachToParent asks for addView, which then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.contained_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ContainedWebviewBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each failed lookup breaks out to the throw below; the return is reached only when all
        // three views exist.
        missingId: {
            id = R.id.webViewContainer;
            FrameLayout webViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (webViewContainer == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            return new ContainedWebviewBinding((LinearLayout) rootView, webViewContainer, toolbar, appBar);
        }
        // id keeps the last id assigned, which is the one whose lookup returned null, so the
        // exception names exactly that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
