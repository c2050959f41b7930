/*
 * Binds a gallery user row. bind looks up the follow button, user name, like count and profile
 * picture under the row's LinearLayout root and keeps them in final public fields for an adapter
 * to fill. inflate makes the row from its layout first. A row missing any of these views makes
 * bind throw with the missing id's resource name, so no binding ever holds a null view.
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
 * View binding of the layout gallery_user_list_item.
 */
public final class UserItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView likeCount;
    @NonNull
    public final ImageView profilePicture;

    private UserItemBinding(@NonNull LinearLayout rootView, @NonNull TextView followButton, @NonNull TextView userName, @NonNull TextView likeCount, @NonNull ImageView profilePicture) {
        this.rootView = rootView;
        this.followButton = followButton;
        this.userName = userName;
        this.likeCount = likeCount;
        this.profilePicture = profilePicture;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // For a RecyclerView row, attachToParent must be false, since the RecyclerView adds the
        // view itself; parent then only supplies layout params.
        View root = inflater.inflate(R.layout.gallery_user_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static UserItemBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The lookups run in field order, and the first null ends them before the later ones are
        // searched.
        missingId: {
            id = R.id.followButton;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }
            id = R.id.userName;
            TextView userName = ViewBindings.findChildViewById(rootView, id);
            if (userName == null) {
                break missingId;
            }
            id = R.id.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }
            id = R.id.profilePicture;
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            return new UserItemBinding((LinearLayout) rootView, followButton, userName, likeCount, profilePicture);
        }
        // id still holds the lookup that failed, for example likeCount when the first two views
        // were found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
