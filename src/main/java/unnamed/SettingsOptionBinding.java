/*
 * Binds view_settings_option, a LinearLayout root holding two TextViews, so code can fill the
 * title and description without its own id lookups. inflate creates the row and hands it to bind,
 * which resolves both views and returns no binding if either is absent.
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
 * View binding of the layout view_settings_option.
 */
public final class SettingsOptionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView settingsOptionTitle;
    @NonNull
    public final TextView settingsOptionDescription;

    /**
     * Title comes before description here and in bind's call; both are TextViews, so the order is
     * the only thing keeping the fields apart.
     */
    private SettingsOptionBinding(@NonNull LinearLayout rootView, @NonNull TextView settingsOptionTitle, @NonNull TextView settingsOptionDescription) {
        this.rootView = rootView;
        this.settingsOptionTitle = settingsOptionTitle;
        this.settingsOptionDescription = settingsOptionDescription;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SettingsOptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SettingsOptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind gets the row's root; with attachToParent the row is added to
        // parent first, so it is already in place when bind runs.
        View root = inflater.inflate(R.layout.view_settings_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SettingsOptionBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A break jumps to the throw with id at the failed lookup: a present title with an absent
        // description reports settingsOptionDescription.
        missingId: {
            id = R.id.settingsOptionTitle;
            TextView settingsOptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (settingsOptionTitle == null) {
                break missingId;
            }
            id = R.id.settingsOptionDescription;
            TextView settingsOptionDescription = ViewBindings.findChildViewById(rootView, id);
            if (settingsOptionDescription == null) {
                break missingId;
            }
            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new SettingsOptionBinding((LinearLayout) rootView, settingsOptionTitle, settingsOptionDescription);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
