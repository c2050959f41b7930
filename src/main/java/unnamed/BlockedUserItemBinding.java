/*
 * Gives typed access to one row of the blocked users list: an unblock button, the name and likes
 * texts and a picture, held under a LinearLayout root. inflate builds the row from its layout and
 * passes it to bind. bind looks each child up by id and builds the binding only when all four are
 * found.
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
 * View binding of the layout settings_blocked_users_item.
 */
public final class BlockedUserItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView unblockButton;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView likes;
    @NonNull
    public final ImageView picture;

    /**
     * Private, so bind is the only way to build one and every field is non-null.
     */
    private BlockedUserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView unblockButton, @NonNull TextView name, @NonNull TextView likes, @NonNull ImageView picture) {
        this.rootView = rootView;
        this.unblockButton = unblockButton;
        this.name = name;
        this.likes = likes;
        this.picture = picture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlockedUserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the row's own root, which bind needs; parent
        // only shapes its layout params.
        View root = inflater.inflate(R.layout.settings_blocked_users_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static BlockedUserItemBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run in the order unblockButton, name, likes, picture and stop at the first
        // failure; with both likes and picture missing, the exception names likes alone.
        missingId: {
            id = R.id.unblockButton;
            TextView unblockButton = ViewBindings.findChildViewById(rootView, id);
            if (unblockButton == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.likes;
            TextView likes = ViewBindings.findChildViewById(rootView, id);
            if (likes == null) {
                break missingId;
            }
            id = R.id.picture;
            ImageView picture = ViewBindings.findChildViewById(rootView, id);
            if (picture == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root; the four views are stored as found, with no
            // further checks.
            return new BlockedUserItemBinding((LinearLayout) rootView, unblockButton, name, likes, picture);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
