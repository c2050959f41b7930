/*
 * Binds the item_detailed_post layout of one post: image views for the picture, like animation and
 * avatar, a progress bar, text views for name, likes, comments and timestamp, and three plain
 * views for the author area, popup button and recolour action. Either inflate overload hands the
 * root to bind. bind looks up all eleven child views by id and builds the binding only when every
 * one is present; otherwise it throws, naming the first missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout item_detailed_post.
 */
public final class ItemDetailedPostBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView likeAnimationAsset;
    @NonNull
    public final ProgressBar imageProgressBar;
    @NonNull
    public final ImageView postImage;
    @NonNull
    public final TextView postComments;
    @NonNull
    public final TextView postName;
    @NonNull
    public final TextView postLike;
    @NonNull
    public final TextView postTimestamp;
    @NonNull
    public final ImageView postAvatar;
    /**
     * These three are bound as plain View, so any view type under these ids passes the lookup.
     */
    @NonNull
    public final View userClickSpace;
    @NonNull
    public final View postPopupButton;
    @NonNull
    public final View postRecolorThis;

    /**
     * Arguments follow the lookup order in bind, and each was found non-null before this runs.
     */
    private ItemDetailedPostBinding(@NonNull LinearLayout rootView, @NonNull ImageView likeAnimationAsset, @NonNull ProgressBar imageProgressBar, @NonNull ImageView postImage, @NonNull TextView postComments, @NonNull TextView postName, @NonNull TextView postLike, @NonNull TextView postTimestamp, @NonNull ImageView postAvatar, @NonNull View userClickSpace, @NonNull View postPopupButton, @NonNull View postRecolorThis) {
        this.rootView = rootView;
        this.likeAnimationAsset = likeAnimationAsset;
        this.imageProgressBar = imageProgressBar;
        this.postImage = postImage;
        this.postComments = postComments;
        this.postName = postName;
        this.postLike = postLike;
        this.postTimestamp = postTimestamp;
        this.postAvatar = postAvatar;
        this.userClickSpace = userClickSpace;
        this.postPopupButton = postPopupButton;
        this.postRecolorThis = postRecolorThis;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemDetailedPostBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root is inflated detached and gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailedPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater uses parent only for layout params and returns
        // the layout's own root. Attaching is done separately below.
        View root = inflater.inflate(R.layout.item_detailed_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ItemDetailedPostBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A labelled block: any break leaves it and falls through to the exception, skipping the
        // constructor call.
        missingId: {
            // Lookups run in field order, so when several views are missing the exception names
            // the earliest of them.
            id = R.id.likeAnimationAsset;
            // The generic lookup is cast to the variable's type, so a different widget under this
            // id fails with ClassCastException.
            ImageView likeAnimationAsset = ViewBindings.findChildViewById(rootView, id);
            if (likeAnimationAsset == null) {
                break missingId;
            }
            id = R.id.imageProgressBar;
            ProgressBar imageProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (imageProgressBar == null) {
                break missingId;
            }
            id = R.id.postImage;
            ImageView postImage = ViewBindings.findChildViewById(rootView, id);
            if (postImage == null) {
                break missingId;
            }
            id = R.id.postComments;
            TextView postComments = ViewBindings.findChildViewById(rootView, id);
            if (postComments == null) {
                break missingId;
            }
            id = R.id.postName;
            TextView postName = ViewBindings.findChildViewById(rootView, id);
            if (postName == null) {
                break missingId;
            }
            id = R.id.postLike;
            TextView postLike = ViewBindings.findChildViewById(rootView, id);
            if (postLike == null) {
                break missingId;
            }
            id = R.id.postTimestamp;
            TextView postTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (postTimestamp == null) {
                break missingId;
            }
            id = R.id.postAvatar;
            ImageView postAvatar = ViewBindings.findChildViewById(rootView, id);
            if (postAvatar == null) {
                break missingId;
            }
            id = R.id.userClickSpace;
            View userClickSpace = ViewBindings.findChildViewById(rootView, id);
            if (userClickSpace == null) {
                break missingId;
            }
            id = R.id.postPopupButton;
            View postPopupButton = ViewBindings.findChildViewById(rootView, id);
            if (postPopupButton == null) {
                break missingId;
            }
            // Last lookup: once it succeeds, every field is set and no break remains.
            id = R.id.postRecolorThis;
            View postRecolorThis = ViewBindings.findChildViewById(rootView, id);
            if (postRecolorThis == null) {
                break missingId;
            }
            // The root itself is cast, so a root that is not a LinearLayout fails here even when
            // all its children were found.
            return new ItemDetailedPostBinding((LinearLayout) rootView, likeAnimationAsset, imageProgressBar, postImage, postComments, postName, postLike, postTimestamp, postAvatar, userClickSpace, postPopupButton, postRecolorThis);
        }
        // getResourceName gives the package, type and entry name of the id. An id with no resource
        // would make it throw instead.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
