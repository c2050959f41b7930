/*
 * Gives typed access to the views of the gallery_post_comments layout. inflate builds the layout
 * without attaching it, adds it to the parent itself when asked, and hands the root to bind. bind
 * looks up each required child by id in a fixed order and binds the two included layouts through
 * their own binding classes. It then returns an instance holding every view, or throws naming the
 * first id it could not find. The root is cast to LinearLayout, so the layout's top element has to
 * be one or bind fails with a ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the layout gallery_post_comments.
 */
public final class CommentsBinding implements ViewBinding {
    /**
     * The inflated root, handed out only through getRoot; every other field is a view found
     * beneath it.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppBarLayout appBar;
    /**
     * Not a view but the binding of the included new-comment layout, built from the view whose id
     * is newCommentLayout.
     */
    @NonNull
    public final NewCommentLayoutBinding newCommentLayout;
    @NonNull
    public final PostUserTagsLayoutBinding postUserTagsLayout;
    @NonNull
    public final RecyclerView commentsList;
    @NonNull
    public final Toolbar toolbar;

    private CommentsBinding(@NonNull LinearLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull AppBarLayout appBar, @NonNull NewCommentLayoutBinding newCommentLayout, @NonNull PostUserTagsLayoutBinding postUserTagsLayout, @NonNull RecyclerView commentsList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.appBar = appBar;
        this.newCommentLayout = newCommentLayout;
        this.postUserTagsLayout = postUserTagsLayout;
        this.commentsList = commentsList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommentsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // bind needs; attaching is done by hand below. parent may be null only when attachToParent
        // is false, because addView is called on it.
        View root = inflater.inflate(R.layout.gallery_post_comments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static CommentsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Labelled block: any null lookup breaks out to the throw after it, so the return inside
        // is reached only when every view was found.
        missingId: {
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.newCommentLayout;
            View newCommentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (newCommentLayoutView == null) {
                break missingId;
            }
            // The nested binding is built right away from the included layout's root, before the
            // remaining ids are looked up.
            NewCommentLayoutBinding newCommentLayout = NewCommentLayoutBinding.bind(newCommentLayoutView);
            id = R.id.postUserTagsLayout;
            View postUserTagsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (postUserTagsLayoutView == null) {
                break missingId;
            }
            PostUserTagsLayoutBinding postUserTagsLayout = PostUserTagsLayoutBinding.bind(postUserTagsLayoutView);
            id = R.id.commentsList;
            RecyclerView commentsList = ViewBindings.findChildViewById(rootView, id);
            if (commentsList == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            return new CommentsBinding((LinearLayout) rootView, swipeRefresh, appBar, newCommentLayout, postUserTagsLayout, commentsList, toolbar);
        }
        // id still holds the last id tried, which is the missing one; for example, if appBar is
        // absent the loop stops with id equal to R.id.appBar and the message names that resource.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
