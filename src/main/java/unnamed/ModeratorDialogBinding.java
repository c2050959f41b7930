/*
 * Binds the dialog_moderator layout: a LinearLayout root containing a frame, a card and an
 * included dialog content layout. bind looks the three up by id in field order and hands the
 * included layout's root to DialogContentBinding so its views are bound too. It throws, naming the
 * first missing id, if any lookup finds nothing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_moderator.
 */
public final class ModeratorDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final CardView contentCard;
    /**
     * Binding of the included content layout rather than its root view.
     */
    @NonNull
    public final DialogContentBinding dialogContent;

    private ModeratorDialogBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout rootLayout, @NonNull CardView contentCard, @NonNull DialogContentBinding dialogContent) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.contentCard = contentCard;
        this.dialogContent = dialogContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ModeratorDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModeratorDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout's root is returned rather than the parent, which
        // only lends layout params.
        View root = inflater.inflate(R.layout.dialog_moderator, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ModeratorDialogBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.rootLayout;
            FrameLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
            if (rootLayout == null) {
                // Leaves the labelled block and skips the return, so the exception below names
                // rootLayout's id.
                break missingId;
            }
            id = R.id.contentCard;
            CardView contentCard = ViewBindings.findChildViewById(rootView, id);
            if (contentCard == null) {
                break missingId;
            }
            id = R.id.dialogContent;
            View dialogContentView = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentView == null) {
                break missingId;
            }
            // The included layout's views are bound by its own binding before this one is built.
            DialogContentBinding dialogContent = DialogContentBinding.bind(dialogContentView);
            // Throws ClassCastException if the root is not a LinearLayout.
            return new ModeratorDialogBinding((LinearLayout) rootView, rootLayout, contentCard, dialogContent);
        }
        // Reached only by a break, with id set to the lookup that found no view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
