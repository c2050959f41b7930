/*
 * Typed references to the ten views of the profile header. MyWorksBinding builds this binding from
 * its profile view, and inflate can also build it on its own; both paths end in bind, which looks
 * up the ten ids in a fixed order. The first absent id stops the lookups and is named in a
 * NullPointerException, so every field of a built binding is non-null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout myworks_profile.
 */
public final class MyworksProfileBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so this layout's root must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView profilePicture;
    @NonNull
    public final TextView displayName;
    @NonNull
    public final TextView description;
    @NonNull
    public final Button subscribeButton;
    @NonNull
    public final TextView publishedCount;
    @NonNull
    public final TextView likeCount;
    /**
     * Typed as plain View, so a view of any class under this id binds.
     */
    @NonNull
    public final View followersSpace;
    @NonNull
    public final TextView followerCount;
    @NonNull
    public final View followingSpace;
    @NonNull
    public final TextView followingCount;

    private MyworksProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView profilePicture, @NonNull TextView displayName, @NonNull TextView description, @NonNull Button subscribeButton, @NonNull TextView publishedCount, @NonNull TextView likeCount, @NonNull View followersSpace, @NonNull TextView followerCount, @NonNull View followingSpace, @NonNull TextView followingCount) {
        this.rootView = rootView;
        this.profilePicture = profilePicture;
        this.displayName = displayName;
        this.description = description;
        this.subscribeButton = subscribeButton;
        this.publishedCount = publishedCount;
        this.likeCount = likeCount;
        this.followersSpace = followersSpace;
        this.followerCount = followerCount;
        this.followingSpace = followingSpace;
        this.followingCount = followingCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyworksProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates the header detached and without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyworksProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and adding the view below keeps the returned root the inflated view
        // rather than the parent; attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.myworks_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static MyworksProfileBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run in field order, and a null breaks out to the throw and skips the rest, so a
        // layout missing two ids reports only the earlier one.
        missingId: {
            id = R.id.profilePicture;
            // findChildViewById is generic, so the declared type picks the view class; a view of
            // another class under this id fails with ClassCastException.
            ImageView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }
            id = R.id.displayName;
            TextView displayName = ViewBindings.findChildViewById(rootView, id);
            if (displayName == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.subscribeButton;
            Button subscribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subscribeButton == null) {
                break missingId;
            }
            id = R.id.publishedCount;
            TextView publishedCount = ViewBindings.findChildViewById(rootView, id);
            if (publishedCount == null) {
                break missingId;
            }
            id = R.id.likeCount;
            TextView likeCount = ViewBindings.findChildViewById(rootView, id);
            if (likeCount == null) {
                break missingId;
            }
            // The spacers are required like the text views: a layout lacking followersSpace fails
            // here even when every count view exists.
            id = R.id.followersSpace;
            View followersSpace = ViewBindings.findChildViewById(rootView, id);
            if (followersSpace == null) {
                break missingId;
            }
            id = R.id.followerCount;
            TextView followerCount = ViewBindings.findChildViewById(rootView, id);
            if (followerCount == null) {
                break missingId;
            }
            id = R.id.followingSpace;
            View followingSpace = ViewBindings.findChildViewById(rootView, id);
            if (followingSpace == null) {
                break missingId;
            }
            id = R.id.followingCount;
            TextView followingCount = ViewBindings.findChildViewById(rootView, id);
            if (followingCount == null) {
                break missingId;
            }
            // Reached only when all ten lookups found a view.
            return new MyworksProfileBinding((LinearLayout) rootView, profilePicture, displayName, description, subscribeButton, publishedCount, likeCount, followersSpace, followerCount, followingSpace, followingCount);
        }
        // For example, with followingCount absent, id still holds R.id.followingCount, and its
        // resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
