/*
 * Binds gallery_post_usertags_item, a LinearLayout row with a profile ImageView and a display-name
 * TextView. inflate builds the row, attaches it only on request, and passes it to bind. bind finds
 * profilePicture and then userDisplayName, and throws naming the first one that is absent.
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
 * View binding of the layout gallery_post_usertags_item.
 */
public final class GalleryPostUsertagsItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final TextView userDisplayName;

    private GalleryPostUsertagsItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView profilePicture, @NonNull TextView userDisplayName) {
        this.rootView = rootView;
        this.profilePicture = profilePicture;
        this.userDisplayName = userDisplayName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryPostUsertagsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPostUsertagsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes root's layout params here. Attaching is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.gallery_post_usertags_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryPostUsertagsItemBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The block ends in a return, so control reaches the throw only through a break from a
        // failed lookup.
        missingId: {
            id = R.id.profilePicture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            // Worked case: profilePicture is found but userDisplayName is absent. id is
            // R.id.userDisplayName when the break happens, so that name appears in the message.
            id = R.id.userDisplayName;
            TextView userDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (userDisplayName == null) {
                break missingId;
            }
            // The cast needs a LinearLayout root; otherwise it throws ClassCastException.
            return new GalleryPostUsertagsItemBinding((LinearLayout) rootView, profilePicture, userDisplayName);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
