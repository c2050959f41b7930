/*
 * Binds the accept control and the privacy-and-terms control of an inflated layout, both typed
 * only as View. inflate creates the tree and calls bind. bind requires gdprAccept and then
 * gdprPrivacyAndTerms, and builds the instance only when both are found. A missing one is reported
 * by a NullPointerException naming its resource, and a root that is not a LinearLayout fails the
 * cast.
 */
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
 * View binding of the layout gdpr.
 */
public final class GdprBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Typed as plain View, so callers get only View methods, such as click listeners, without a
     * cast.
     */
    @NonNull
    public final View gdprAccept;
    @NonNull
    public final View gdprPrivacyAndTerms;

    private GdprBinding(@NonNull LinearLayout rootView, @NonNull View gdprAccept, @NonNull View gdprPrivacyAndTerms) {
        this.rootView = rootView;
        this.gdprAccept = gdprAccept;
        this.gdprPrivacyAndTerms = gdprPrivacyAndTerms;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GdprBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GdprBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, because true would return the parent rather than the
        // layout's root, which bind needs.
        View root = inflater.inflate(R.layout.gdpr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GdprBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookup order decides the message: if both views are absent, only gdprAccept is named.
        missingId: {
            id = R.id.gdprAccept;
            View gdprAccept = ViewBindings.findChildViewById(rootView, id);
            if (gdprAccept == null) {
                break missingId;
            }
            id = R.id.gdprPrivacyAndTerms;
            View gdprPrivacyAndTerms = ViewBindings.findChildViewById(rootView, id);
            if (gdprPrivacyAndTerms == null) {
                break missingId;
            }
            return new GdprBinding((LinearLayout) rootView, gdprAccept, gdprPrivacyAndTerms);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
