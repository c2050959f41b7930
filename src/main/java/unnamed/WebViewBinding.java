/*
 * Binds the web view screen's layout, including a nested binding for its included back-button
 * layout. bind searches the root for each view in turn and builds WebViewBackButtonBinding from
 * the included view as soon as it is found. It returns only once all eight are present, and the
 * first gap throws with that id's resource name. inflate inflates the webview layout and hands the
 * root to bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout webview.
 */
public final class WebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button backupBackButton;
    @NonNull
    public final WebView webView;
    @NonNull
    public final LinearLayout viewSubscription;
    @NonNull
    public final Button checkSubscriptionButton;
    /**
     * A binding, not a view: reach the button through webViewBackButton.backButton and the
     * included root through its getRoot.
     */
    @NonNull
    public final WebViewBackButtonBinding webViewBackButton;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final ProgressBar webProgressBar;

    private WebViewBinding(@NonNull LinearLayout rootView, @NonNull Button backupBackButton, @NonNull WebView webView, @NonNull LinearLayout viewSubscription, @NonNull Button checkSubscriptionButton, @NonNull WebViewBackButtonBinding webViewBackButton, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView errorText, @NonNull ProgressBar webProgressBar) {
        this.rootView = rootView;
        this.backupBackButton = backupBackButton;
        this.webView = webView;
        this.viewSubscription = viewSubscription;
        this.checkSubscriptionButton = checkSubscriptionButton;
        this.webViewBackButton = webViewBackButton;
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
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is inflated without a parent and is never attached here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to the check below, so parent only supplies layout params here.
        View root = inflater.inflate(R.layout.webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Every break leaves id at the lookup that failed, and the code after this block turns it
        // into the error.
        missingId: {
            id = R.id.backupBackButton;
            Button backupBackButton = ViewBindings.findChildViewById(rootView, id);
            if (backupBackButton == null) {
                break missingId;
            }
            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }
            id = R.id.viewSubscription;
            LinearLayout viewSubscription = ViewBindings.findChildViewById(rootView, id);
            if (viewSubscription == null) {
                break missingId;
            }
            id = R.id.checkSubscriptionButton;
            Button checkSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
            if (checkSubscriptionButton == null) {
                break missingId;
            }
            id = R.id.webViewBackButton;
            // Looked up as a plain View because the included layout is wrapped in its own binding
            // below.
            View webViewBackButtonView = ViewBindings.findChildViewById(rootView, id);
            if (webViewBackButtonView == null) {
                break missingId;
            }
            // The nested bind checks for backButton inside the included view and, if it is
            // missing, throws its own exception naming backButton; id is not updated for that
            // lookup.
            WebViewBackButtonBinding webViewBackButton = WebViewBackButtonBinding.bind(webViewBackButtonView);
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
            // The root must be a LinearLayout for this cast, and the nested binding is passed
            // whole.
            return new WebViewBinding((LinearLayout) rootView, backupBackButton, webView, viewSubscription, checkSubscriptionButton, webViewBackButton, swipeRefresh, errorText, webProgressBar);
        }
        // Resolves the failed id, such as errorText's, to its full resource name for the exception
        // text.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
