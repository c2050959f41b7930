/*
 * Gives typed access to one comment row of a gallery post: the author's picture and name, a
 * clickable space, the time, the comment text, a reply button and a popup button, under a
 * LinearLayout root. inflate builds the row from its layout and passes the root to bind. bind
 * looks up all seven children in a fixed order and builds the binding only when every one is
 * found.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_post_comments_item.
 */
public final class CommentItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView userProfilePicture;
    /**
     * Bound as a plain View, so the id can sit on any view class; only its presence is checked.
     */
    @NonNull
    public final View userClickSpace;
    @NonNull
    public final TextView authorDisplayName;
    @NonNull
    public final TextView commentTime;
    @NonNull
    public final TextView comment;
    @NonNull
    public final TextView commentReplyButton;
    /**
     * An ImageButton, unlike the reply control, which is bound as a TextView.
     */
    @NonNull
    public final ImageButton commentPopupButton;

    /**
     * Private, so every instance comes from bind with all seven views non-null.
     */
    private CommentItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView userProfilePicture, @NonNull View userClickSpace, @NonNull TextView authorDisplayName, @NonNull TextView commentTime, @NonNull TextView comment, @NonNull TextView commentReplyButton, @NonNull ImageButton commentPopupButton) {
        this.rootView = rootView;
        this.userProfilePicture = userProfilePicture;
        this.userClickSpace = userClickSpace;
        this.authorDisplayName = authorDisplayName;
        this.commentTime = commentTime;
        this.comment = comment;
        this.commentReplyButton = commentReplyButton;
        this.commentPopupButton = commentPopupButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the row root that bind expects, not parent;
        // parent only shapes the row's layout params.
        View root = inflater.inflate(R.layout.gallery_post_comments_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static CommentItemBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Seven lookups in field order, stopping at the first gap; e.g. a row lacking commentTime
        // and commentPopupButton throws naming commentTime, and the popup button is never looked
        // up.
        missingId: {
            id = R.id.userProfilePicture;
            ImageView userProfilePicture = ViewBindings.findChildViewById(rootView, id);
            if (userProfilePicture == null) {
                break missingId;
            }
            id = R.id.userClickSpace;
            View userClickSpace = ViewBindings.findChildViewById(rootView, id);
            if (userClickSpace == null) {
                break missingId;
            }
            id = R.id.authorDisplayName;
            // Each result is cast by assignment, so a view with the right id but another class
            // fails with a ClassCastException instead of reaching the exception below.
            TextView authorDisplayName = ViewBindings.findChildViewById(rootView, id);
            if (authorDisplayName == null) {
                break missingId;
            }
            id = R.id.commentTime;
            TextView commentTime = ViewBindings.findChildViewById(rootView, id);
            if (commentTime == null) {
                break missingId;
            }
            id = R.id.comment;
            TextView comment = ViewBindings.findChildViewById(rootView, id);
            if (comment == null) {
                break missingId;
            }
            id = R.id.commentReplyButton;
            TextView commentReplyButton = ViewBindings.findChildViewById(rootView, id);
            if (commentReplyButton == null) {
                break missingId;
            }
            id = R.id.commentPopupButton;
            ImageButton commentPopupButton = ViewBindings.findChildViewById(rootView, id);
            if (commentPopupButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout for this cast to pass.
            return new CommentItemBinding((LinearLayout) rootView, userProfilePicture, userClickSpace, authorDisplayName, commentTime, comment, commentReplyButton, commentPopupButton);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
