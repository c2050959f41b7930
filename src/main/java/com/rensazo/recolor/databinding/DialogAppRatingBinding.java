/*
 * Binds the dialog_app_rating layout from an already inflated view: three children are looked up
 * in order, and the first missing one stops binding with an exception naming it.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;

/**
 * View binding of the layout dialog_app_rating.
 */
public final class DialogAppRatingBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final Button okButton;
    @NonNull
    public final Button cancelButton;

    /**
     * Only bind calls this, after every view has been found, so all fields are non-null.
     */
    private DialogAppRatingBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content, @NonNull Button okButton, @NonNull Button cancelButton) {
        this.rootView = rootView;
        this.content = content;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogAppRatingBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run content, okButton, cancelButton in that order; if both buttons are missing,
        // only okButton is reported.
        missingId: {
            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) break missingId;
            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) break missingId;
            id = R.id.cancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missingId;
            // The root itself must be a FrameLayout, or the cast throws.
            return new DialogAppRatingBinding((FrameLayout) rootView, content, okButton, cancelButton);
        }
        // The local missingId and the label can share a name, since Java keeps labels apart from
        // variables.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
