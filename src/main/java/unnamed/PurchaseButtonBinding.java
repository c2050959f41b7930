/*
 * Gives typed references to the purchase button layout: a primary text, an inner LinearLayout
 * container, an icon and an amount text. inflate creates the views without attaching them, adds
 * the root to the parent only on request, and then calls bind. bind finds the four children by id
 * in that order and builds the instance only when all of them exist. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout purchase_button.
 */
public final class PurchaseButtonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView primaryText;
    /**
     * This is also a LinearLayout, but it is the child found under R.id.container, not the root
     * that getRoot returns.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView amount;

    private PurchaseButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView primaryText, @NonNull LinearLayout container, @NonNull ImageView icon, @NonNull TextView amount) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.container = container;
        this.icon = icon;
        this.amount = amount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PurchaseButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PurchaseButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params from parent. It is
        // added by hand only when attachToParent is true.
        View root = inflater.inflate(R.layout.purchase_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PurchaseButtonBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups stop at the first miss. For example, a layout lacking both icon and amount fails
        // at icon, and the message names only that id.
        missingId: {
            id = R.id.primaryText;
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.amount;
            TextView amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }
            // This cast requires the root to be a LinearLayout and runs only after all four
            // children are found.
            return new PurchaseButtonBinding((LinearLayout) rootView, primaryText, container, icon, amount);
        }
        // getResourceName gives the full name of the id that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
