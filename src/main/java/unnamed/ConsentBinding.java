/*
 * Gives typed access to the views of the dialog_gdpr layout: a dismiss button and the included
 * consent layout. inflate builds the layout unattached, adds it to the parent when asked, then
 * calls bind. bind finds the button, then the include, and binds the include through GdprBinding.
 * It throws naming the first id it cannot find. The root must be a LinearLayout because of the
 * cast at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_gdpr.
 */
public final class ConsentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button dismiss;
    /**
     * Binding of the included layout whose id is gdpr, not the view itself.
     */
    @NonNull
    public final GdprBinding gdpr;

    private ConsentBinding(@NonNull LinearLayout rootView, @NonNull Button dismiss, @NonNull GdprBinding gdpr) {
        this.rootView = rootView;
        this.dismiss = dismiss;
        this.gdpr = gdpr;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConsentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here so the returned view is the layout's root; parent must be non-null when
        // attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_gdpr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ConsentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Any missing view breaks out of this block to the throw; falling through to the return
        // means both lookups succeeded.
        missingId: {
            id = R.id.dismiss;
            Button dismiss = ViewBindings.findChildViewById(rootView, id);
            if (dismiss == null) {
                break missingId;
            }
            id = R.id.gdpr;
            View gdprView = ViewBindings.findChildViewById(rootView, id);
            if (gdprView == null) {
                break missingId;
            }
            // Built only after the include's root is known to exist.
            GdprBinding gdpr = GdprBinding.bind(gdprView);
            return new ConsentBinding((LinearLayout) rootView, dismiss, gdpr);
        }
        // id is the last id tried, so the message names the view that was missing, e.g. R.id.gdpr
        // when only the include is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
