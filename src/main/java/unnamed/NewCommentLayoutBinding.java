/*
 * Typed references to the new-comment row: its container, text field and comment button. inflate
 * builds the view tree and passes it to bind, which checks the three ids in order and throws on
 * the first absent one, so a built binding never holds null.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout new_comment_layout.
 */
public final class NewCommentLayoutBinding implements ViewBinding {
    /**
     * The root is cast to LinearLayout in bind, so another root type fails that cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout commentLayout;
    @NonNull
    public final EditText commentText;
    @NonNull
    public final ImageButton commentButton;

    private NewCommentLayoutBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout commentLayout, @NonNull EditText commentText, @NonNull ImageButton commentButton) {
        this.rootView = rootView;
        this.commentLayout = commentLayout;
        this.commentText = commentText;
        this.commentButton = commentButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static NewCommentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is detached and has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewCommentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated view as the returned root, and addView then
        // attaches it; that throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.new_comment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static NewCommentLayoutBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A null lookup breaks out to the throw, so the constructor runs only when all three views
        // exist.
        missingId: {
            id = R.id.commentLayout;
            FrameLayout commentLayout = ViewBindings.findChildViewById(rootView, id);
            if (commentLayout == null) {
                break missingId;
            }
            id = R.id.commentText;
            EditText commentText = ViewBindings.findChildViewById(rootView, id);
            if (commentText == null) {
                break missingId;
            }
            id = R.id.commentButton;
            ImageButton commentButton = ViewBindings.findChildViewById(rootView, id);
            if (commentButton == null) {
                break missingId;
            }
            return new NewCommentLayoutBinding((LinearLayout) rootView, commentLayout, commentText, commentButton);
        }
        // For example, with commentButton absent, id still holds R.id.commentButton, and its
        // resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
