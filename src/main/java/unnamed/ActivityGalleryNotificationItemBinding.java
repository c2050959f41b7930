/*
 * Binds one notification row of activity_gallery_notification_item: its message, post image, user
 * image and timestamp. inflate builds the row unattached and passes its root to bind. bind looks
 * up the four views in order and either returns them with the root or throws naming the first id
 * it could not find. A binding therefore always holds every view of the row.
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
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * View binding of the layout activity_gallery_notification_item.
 */
public final class ActivityGalleryNotificationItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView entryMessage;
    @NonNull
    public final ImageView entryPostImage;
    /**
     * bind's assignment expects a CircleImageView under entryUserImage; a view of another class
     * there fails with ClassCastException.
     */
    @NonNull
    public final CircleImageView entryUserImage;
    @NonNull
    public final TextView entryTimestamp;

    private ActivityGalleryNotificationItemBinding(@NonNull LinearLayout rootView, @NonNull TextView entryMessage, @NonNull ImageView entryPostImage, @NonNull CircleImageView entryUserImage, @NonNull TextView entryTimestamp) {
        this.rootView = rootView;
        this.entryMessage = entryMessage;
        this.entryPostImage = entryPostImage;
        this.entryUserImage = entryUserImage;
        this.entryTimestamp = entryTimestamp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityGalleryNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGalleryNotificationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the row view itself for bind; the parent only supplies layout
        // params unless attachToParent adds the row, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_gallery_notification_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ActivityGalleryNotificationItemBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The lookups run in the order message, post image, user image, timestamp; if the first
        // two exist but the user image does not, id is entryUserImage when the block is left.
        missingId: {
            id = R.id.entryMessage;
            TextView entryMessage = ViewBindings.findChildViewById(rootView, id);
            if (entryMessage == null) {
                break missingId;
            }
            id = R.id.entryPostImage;
            ImageView entryPostImage = ViewBindings.findChildViewById(rootView, id);
            if (entryPostImage == null) {
                break missingId;
            }
            id = R.id.entryUserImage;
            CircleImageView entryUserImage = ViewBindings.findChildViewById(rootView, id);
            if (entryUserImage == null) {
                break missingId;
            }
            id = R.id.entryTimestamp;
            TextView entryTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (entryTimestamp == null) {
                break missingId;
            }
            // rootView must be the layout's LinearLayout root, or the cast throws.
            return new ActivityGalleryNotificationItemBinding((LinearLayout) rootView, entryMessage, entryPostImage, entryUserImage, entryTimestamp);
        }
        // getResourceName turns the id into its package:id/name form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
