/*
 * Gives typed, non-null references to the profile toolbar content views, each found once by id so
 * callers need no lookups of their own. inflate creates the layout's views without attaching them,
 * adds the root to the parent only when asked, and hands the root to bind. bind looks up the ten
 * children in a fixed order and builds the instance only when all of them are present; otherwise
 * it throws, naming the first missing id. The constructor is private, so every instance comes
 * through bind and every field is set.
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
 * View binding of the layout include_profile_toolbar_content.
 */
public final class ProfileToolbarContentBinding implements ViewBinding {
    /**
     * getRoot returns this view. bind casts the view it receives to LinearLayout only after every
     * lookup succeeds, so a root of another type fails there with ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView followButton;
    @NonNull
    public final View followersSpace;
    @NonNull
    public final View followingSpace;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView likes;
    @NonNull
    public final TextView posts;
    @NonNull
    public final TextView followers;
    @NonNull
    public final TextView following;
    @NonNull
    public final ImageView avatar;

    /**
     * This constructor only stores its arguments, because bind has already checked that each one
     * is non-null.
     */
    private ProfileToolbarContentBinding(@NonNull LinearLayout rootView, @NonNull TextView followButton, @NonNull View followersSpace, @NonNull View followingSpace, @NonNull TextView name, @NonNull TextView description, @NonNull TextView likes, @NonNull TextView posts, @NonNull TextView followers, @NonNull TextView following, @NonNull ImageView avatar) {
        this.rootView = rootView;
        this.followButton = followButton;
        this.followersSpace = followersSpace;
        this.followingSpace = followingSpace;
        this.name = name;
        this.description = description;
        this.likes = likes;
        this.posts = posts;
        this.followers = followers;
        this.following = following;
        this.avatar = avatar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProfileToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still gives the root layout params taken from parent.
        // The root is then added by hand below, only when attachToParent is true, so it is never
        // attached twice.
        View root = inflater.inflate(R.layout.include_profile_toolbar_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ProfileToolbarContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Every failed lookup breaks out of this block to the throw below, with id left at the id
        // that failed; the return inside is the only other way out. For example, if name is
        // absent, followButton, followersSpace and followingSpace are found, id is R.id.name at
        // the break, and the later views are never looked up.
        missingId: {
            id = R.id.followButton;
            TextView followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }
            id = R.id.followersSpace;
            View followersSpace = ViewBindings.findChildViewById(rootView, id);
            if (followersSpace == null) {
                break missingId;
            }
            id = R.id.followingSpace;
            View followingSpace = ViewBindings.findChildViewById(rootView, id);
            if (followingSpace == null) {
                break missingId;
            }
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.likes;
            TextView likes = ViewBindings.findChildViewById(rootView, id);
            if (likes == null) {
                break missingId;
            }
            id = R.id.posts;
            TextView posts = ViewBindings.findChildViewById(rootView, id);
            if (posts == null) {
                break missingId;
            }
            id = R.id.followers;
            TextView followers = ViewBindings.findChildViewById(rootView, id);
            if (followers == null) {
                break missingId;
            }
            id = R.id.following;
            TextView following = ViewBindings.findChildViewById(rootView, id);
            if (following == null) {
                break missingId;
            }
            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }
            // This line is reached only when all ten lookups returned views.
            return new ProfileToolbarContentBinding((LinearLayout) rootView, followButton, followersSpace, followingSpace, name, description, likes, posts, followers, following, avatar);
        }
        // getResourceName turns the int id into its full package:type/entry name for the message.
        // It throws Resources.NotFoundException if the id is unknown to these resources.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
