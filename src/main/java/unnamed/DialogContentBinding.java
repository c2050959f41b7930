/*
 * Gives typed access to the views of the dialog_content layout: two buttons, a title, a subtitle
 * and a "banned until" title with its text. inflate builds the layout unattached, attaches it to
 * the parent when asked, then binds it. bind looks up the six ids in a fixed order and throws a
 * NullPointerException naming the first one missing. The root is cast to LinearLayout, so the
 * layout's top element must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_content.
 */
public final class DialogContentBinding implements ViewBinding {
    /**
     * The inflated root, reached only through getRoot; the six public views are all found beneath
     * it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button okButton;
    @NonNull
    public final Button viewGuidelineButton;
    @NonNull
    public final TextView titleTextView;
    @NonNull
    public final TextView subtitleTextView;
    /**
     * The two banned-until views are required like the rest, so the layout must always contain
     * them, whether or not they are shown.
     */
    @NonNull
    public final TextView bannedUntilTitle;
    @NonNull
    public final TextView bannedUntilText;

    private DialogContentBinding(@NonNull LinearLayout rootView, @NonNull Button okButton, @NonNull Button viewGuidelineButton,
            @NonNull TextView titleTextView, @NonNull TextView subtitleTextView, @NonNull TextView bannedUntilTitle,
            @NonNull TextView bannedUntilText) {
        this.rootView = rootView;
        this.okButton = okButton;
        this.viewGuidelineButton = viewGuidelineButton;
        this.titleTextView = titleTextView;
        this.subtitleTextView = subtitleTextView;
        this.bannedUntilTitle = bannedUntilTitle;
        this.bannedUntilText = bannedUntilText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the layout's own root, which bind needs; attaching is done
        // below by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Labelled block: a failed lookup breaks to the throw after it, and the return is reached
        // only when all six views exist.
        missingId: {
            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }
            id = R.id.viewGuidelineButton;
            Button viewGuidelineButton = ViewBindings.findChildViewById(rootView, id);
            if (viewGuidelineButton == null) {
                break missingId;
            }
            id = R.id.titleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }
            id = R.id.subtitleTextView;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }
            id = R.id.bannedUntilTitle;
            TextView bannedUntilTitle = ViewBindings.findChildViewById(rootView, id);
            if (bannedUntilTitle == null) {
                break missingId;
            }
            id = R.id.bannedUntilText;
            TextView bannedUntilText = ViewBindings.findChildViewById(rootView, id);
            if (bannedUntilText == null) {
                break missingId;
            }
            // Built only after every lookup has succeeded, so every field of the result is
            // non-null.
            return new DialogContentBinding((LinearLayout) rootView, okButton, viewGuidelineButton, titleTextView,
                    subtitleTextView, bannedUntilTitle, bannedUntilText);
        }
        // id keeps the id whose lookup failed, e.g. R.id.bannedUntilText when only that view is
        // absent, and the message names its resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
