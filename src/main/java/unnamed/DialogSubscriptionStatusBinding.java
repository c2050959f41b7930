/*
 * Inflates dialog_subscription_status and holds typed references to its seven views with ids: the
 * content container, three buttons, a checkbox, an icon and a status text. inflate always goes
 * through bind, so a layout missing any of these views fails when the binding is created, not
 * later when a field is read. The fields are final and are set once in the private constructor,
 * which only bind calls.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_subscription_status.
 */
public final class DialogSubscriptionStatusBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout dialogContent;
    @NonNull
    public final Button checkGooglePlayButton;
    @NonNull
    public final Button laterButton;
    @NonNull
    public final Button cancelButton;
    @NonNull
    public final CheckBox cbNever;
    @NonNull
    public final ImageView statusIcon;
    @NonNull
    public final TextView subscriptionStatusText;

    private DialogSubscriptionStatusBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogContent, @NonNull Button checkGooglePlayButton, @NonNull Button laterButton, @NonNull Button cancelButton, @NonNull CheckBox cbNever, @NonNull ImageView statusIcon, @NonNull TextView subscriptionStatusText) {
        this.rootView = rootView;
        this.dialogContent = dialogContent;
        this.checkGooglePlayButton = checkGooglePlayButton;
        this.laterButton = laterButton;
        this.cancelButton = cancelButton;
        this.cbNever = cbNever;
        this.statusIcon = statusIcon;
        this.subscriptionStatusText = subscriptionStatusText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogSubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSubscriptionStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to the inflater, because with true the inflater would
        // return the parent instead of the layout's root, and bind needs the root.
        View root = inflater.inflate(R.layout.dialog_subscription_status, parent, false);
        if (attachToParent) {
            // This runs only with attachToParent true, which needs a non-null parent, or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogSubscriptionStatusBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each lookup first stores its id and breaks out of this block on null. After a break, id
        // names exactly the first missing view and no later lookup runs. Reaching the return means
        // all seven views were found.
        missingId: {
            id = R.id.dialogContent;
            // findChildViewById searches rootView's children by id and returns null when none
            // matches. A match of another view type throws ClassCastException at this assignment.
            LinearLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
            if (dialogContent == null) {
                break missingId;
            }
            id = R.id.checkGooglePlayButton;
            Button checkGooglePlayButton = ViewBindings.findChildViewById(rootView, id);
            if (checkGooglePlayButton == null) {
                break missingId;
            }
            id = R.id.laterButton;
            Button laterButton = ViewBindings.findChildViewById(rootView, id);
            if (laterButton == null) {
                break missingId;
            }
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.cbNever;
            CheckBox cbNever = ViewBindings.findChildViewById(rootView, id);
            if (cbNever == null) {
                break missingId;
            }
            id = R.id.statusIcon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = R.id.subscriptionStatusText;
            TextView subscriptionStatusText = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionStatusText == null) {
                break missingId;
            }
            // rootView itself is cast to LinearLayout, so a different root type throws
            // ClassCastException.
            return new DialogSubscriptionStatusBinding((LinearLayout) rootView, dialogContent, checkGooglePlayButton, laterButton, cancelButton, cbNever, statusIcon, subscriptionStatusText);
        }
        // getResourceName gives the full package:type/entry name. For example, with laterButton
        // missing, the message ends in :id/laterButton.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
