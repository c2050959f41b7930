/*
 * Binds gallery_highlights_heading, a LinearLayout that holds one TextView for the heading title.
 * inflate builds the tree, attaches it if asked, and then defers to bind. bind finds
 * headingTitleText or throws with its resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_highlights_heading.
 */
public final class GalleryHighlightsHeadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView headingTitleText;

    private GalleryHighlightsHeadingBinding(@NonNull LinearLayout rootView, @NonNull TextView headingTitleText) {
        this.rootView = rootView;
        this.headingTitleText = headingTitleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryHighlightsHeadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryHighlightsHeadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must not be null because it receives addView. When
        // the flag is false, parent only shapes the root's layout params.
        View root = inflater.inflate(R.layout.gallery_highlights_heading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryHighlightsHeadingBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // With a single lookup, the labeled block has one early exit. If headingTitleText is
        // missing, the block breaks to the throw with id already equal to R.id.headingTitleText.
        missingId: {
            id = R.id.headingTitleText;
            // The search covers only descendants of rootView.
            TextView headingTitleText = ViewBindings.findChildViewById(rootView, id);
            if (headingTitleText == null) {
                break missingId;
            }
            // If the layout's top element is not a LinearLayout, the root cast throws
            // ClassCastException.
            return new GalleryHighlightsHeadingBinding((LinearLayout) rootView, headingTitleText);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
