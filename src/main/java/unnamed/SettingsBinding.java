/*
 * Connects the settings layout to typed view fields: inflate builds the tree and passes its root
 * to bind, which finds the app bar, toolbar and content view by id. The content view goes on to
 * SettingsContentBinding.bind, so this binding carries a nested one that reaches every option
 * view. Any missing view stops binding with an exception naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the layout settings: the app bar with its toolbar, and the options (the included
 * settings_content).
 */
public final class SettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Built from the view found as contentView, so the included layout's own required views are
     * all checked before this binding exists.
     */
    @NonNull
    public final SettingsContentBinding contentView;

    private SettingsBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull SettingsContentBinding contentView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.contentView = contentView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches here, so inflate returns the layout root and not the parent; the root is
        // added only when attachToParent is true, and bind always receives the root.
        View root = inflater.inflate(R.layout.settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SettingsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A break skips the return and reaches the throw with id naming the failed lookup: with
        // appBar and toolbar present but contentView absent, the message names contentView.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.contentView;
            View contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }
            SettingsContentBinding contentViewBinding = SettingsContentBinding.bind(contentView);
            // The cast needs the layout root to be a LinearLayout; any other root type fails here
            // with ClassCastException rather than the missing-view error.
            return new SettingsBinding((LinearLayout) rootView, appBar, toolbar, contentViewBinding);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
