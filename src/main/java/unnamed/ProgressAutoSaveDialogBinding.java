/*
 * Holds typed references to the auto-save dialog's background view and its included options
 * layout, which has its own binding. inflate builds the views unattached, adds the root to the
 * parent only when asked, then calls bind. bind finds both children by id and passes the options
 * view to ProgressAutoSaveOptionsBinding.bind, which checks that layout's own children. A missing
 * view ends in a NullPointerException naming its id.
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
 * View binding of the layout dialog_progress_auto_save.
 */
public final class ProgressAutoSaveDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View dialogBackground;
    /**
     * This is a nested binding, not a view; its getRoot is the view found under R.id.options.
     */
    @NonNull
    public final ProgressAutoSaveOptionsBinding options;

    private ProgressAutoSaveDialogBinding(@NonNull LinearLayout rootView, @NonNull View dialogBackground, @NonNull ProgressAutoSaveOptionsBinding options) {
        this.rootView = rootView;
        this.dialogBackground = dialogBackground;
        this.options = options;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressAutoSaveDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressAutoSaveDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params taken from parent.
        // It is added by hand below only when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_progress_auto_save, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ProgressAutoSaveDialogBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each break jumps to the throw with id set to the lookup that failed.
        missingId: {
            id = R.id.dialogBackground;
            View dialogBackground = ViewBindings.findChildViewById(rootView, id);
            if (dialogBackground == null) {
                break missingId;
            }
            id = R.id.options;
            View optionsView = ViewBindings.findChildViewById(rootView, id);
            if (optionsView == null) {
                break missingId;
            }
            // A missing child inside the options layout throws from the nested bind, naming that
            // child. That exception is not caught here, so it never reaches the throw below.
            ProgressAutoSaveOptionsBinding options = ProgressAutoSaveOptionsBinding.bind(optionsView);
            return new ProgressAutoSaveDialogBinding((LinearLayout) rootView, dialogBackground, options);
        }
        // This is reached only through a break, so id is the first id that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
