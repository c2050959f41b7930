/*
 * Wraps the post_user_tags_layout tree: a LinearLayout root holding one RecyclerView, which is
 * found by id and kept as a typed field. inflate builds the tree and hands its root to bind, the
 * only place the lookup happens, so every instance has a non-null list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout post_user_tags_layout.
 */
public final class PostUserTagsLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView userTagsList;

    private PostUserTagsLayoutBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView userTagsList) {
        this.rootView = rootView;
        this.userTagsList = userTagsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PostUserTagsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostUserTagsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from parent's
        // layout params while still returning the root itself.
        View root = inflater.inflate(R.layout.post_user_tags_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PostUserTagsLayoutBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.userTagsList;
            RecyclerView userTagsList = ViewBindings.findChildViewById(rootView, id);
            if (userTagsList == null) {
                break missingId;
            }
            // Only the list id is checked. The root is cast without a check, so a root that is not
            // a LinearLayout throws ClassCastException here.
            return new PostUserTagsLayoutBinding((LinearLayout) rootView, userTagsList);
        }
        // With a single id to look up, a failure here always names userTagsList.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
