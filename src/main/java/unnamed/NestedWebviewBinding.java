/*
 * Typed references to the nested_webview layout's web view, refresh layout, error text and
 * progress bar. inflate builds the tree and passes it to bind, which looks up the four ids in
 * order and throws on the first absent one, so a built binding holds no null view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout nested_webview.
 */
public final class NestedWebviewBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so a root of another type fails there.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ProgressBar webProgressBar;

    private NestedWebviewBinding(@NonNull LinearLayout rootView, @NonNull WebView webView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView errorText, @NonNull ProgressBar webProgressBar) {
        this.rootView = rootView;
        this.webView = webView;
        this.swipeRefresh = swipeRefresh;
        this.errorText = errorText;
        this.webProgressBar = webProgressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NestedWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NestedWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here, and addView below attaches the view, so the
        // returned root stays the inflated view; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.nested_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static NestedWebviewBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A null lookup breaks out, skipping the later lookups and the constructor.
        missingId: {
            id = R.id.webView;
            // The declared type picks the class findChildViewById returns, so a view of another
            // class under this id fails with ClassCastException.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.errorText;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }
            id = R.id.webProgressBar;
            ProgressBar webProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (webProgressBar == null) {
                break missingId;
            }
            return new NestedWebviewBinding((LinearLayout) rootView, webView, swipeRefresh, errorText, webProgressBar);
        }
        // For example, a layout without webProgressBar stops at the last lookup, and the message
        // ends with that id's resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
