/*
 * Binds the dialog_promoted_content layout: two image controls (close and cancel), an image, a
 * title, a message and a button. bind looks them up in order and stops at the first one not found,
 * throwing with its resource name, so a built binding never holds a null view.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;

/**
 * View binding of the layout dialog_promoted_content.
 */
public final class DialogPromotedContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView dialogPromotedContentClose;
    @NonNull
    public final ImageView dialogPromotedContentCancel;
    @NonNull
    public final ImageView promotedContentImage;
    @NonNull
    public final TextView promotedContentTitle;
    @NonNull
    public final TextView promotedContentMessage;
    @NonNull
    public final Button goToPromotedContent;

    /**
     * Private, so bind is the only entry point and its checks always run before construction.
     */
    private DialogPromotedContentBinding(@NonNull LinearLayout rootView, @NonNull ImageView dialogPromotedContentClose, @NonNull ImageView dialogPromotedContentCancel, @NonNull ImageView promotedContentImage, @NonNull TextView promotedContentTitle, @NonNull TextView promotedContentMessage, @NonNull Button goToPromotedContent) {
        this.rootView = rootView;
        this.dialogPromotedContentClose = dialogPromotedContentClose;
        this.dialogPromotedContentCancel = dialogPromotedContentCancel;
        this.promotedContentImage = promotedContentImage;
        this.promotedContentTitle = promotedContentTitle;
        this.promotedContentMessage = promotedContentMessage;
        this.goToPromotedContent = goToPromotedContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogPromotedContentBinding bind(@NonNull View rootView) {
        int id;
        // Each check breaks out with id set to the view just missed; for example, a layout lacking
        // promotedContentImage reports that name even if later views are also absent.
        missingId: {
            // Close and cancel are separate ids, so both must exist in the layout.
            id = R.id.dialogPromotedContentClose;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) break missingId;
            id = R.id.dialogPromotedContentCancel;
            ImageView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) break missingId;
            id = R.id.promotedContentImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) break missingId;
            id = R.id.promotedContentTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.promotedContentMessage;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) break missingId;
            // The button is checked last, so its absence is reported only when every earlier view
            // was found.
            id = R.id.goToPromotedContent;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) break missingId;
            // The cast needs the root view to be a LinearLayout.
            return new DialogPromotedContentBinding((LinearLayout) rootView, close, cancel, image, title, message, button);
        }
        // getResourceName turns the numeric id into the package:type/name form used in the
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
