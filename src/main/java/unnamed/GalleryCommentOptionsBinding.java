/*
 * Binds the gallery_comment_options layout: a bottom-sheet container, three LinearLayout groups
 * and seven TextView labels for editing, deleting, blocking and reporting. inflate builds the tree
 * and passes its root to bind, which looks up all ten views in a fixed order and throws naming the
 * first id not found. Each lookup searches the whole tree below the root, so labels are found
 * directly without going through their groups, and groups and labels are held as separate fields.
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
 * View binding of the layout gallery_comment_options.
 */
public final class GalleryCommentOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The sheet container is a field separate from rootView, and the lookup searches only below
     * the root, so it never matches the root view itself.
     */
    @NonNull
    public final LinearLayout galleryOptionsBottomSheet;
    @NonNull
    public final LinearLayout galleryOwnCommentOptionsGroup;
    @NonNull
    public final TextView galleryEditCommentLabel;
    @NonNull
    public final TextView galleryDeleteCommentLabel;
    @NonNull
    public final LinearLayout galleryOwnPostOptionsGroup;
    @NonNull
    public final TextView galleryBlockCommentUserLabel;
    @NonNull
    public final LinearLayout galleryGeneralCommentOptionsGroup;
    @NonNull
    public final TextView galleryReportCommentLabel;
    @NonNull
    public final TextView galleryReportUserLabel;
    @NonNull
    public final TextView galleryReportLabel;

    /**
     * Ten views plus the root arrive in the same order as the lookups in bind. The arguments are
     * positional, so swapping two of the same type would not be caught by the compiler.
     */
    private GalleryCommentOptionsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout galleryOptionsBottomSheet, @NonNull LinearLayout galleryOwnCommentOptionsGroup, @NonNull TextView galleryEditCommentLabel, @NonNull TextView galleryDeleteCommentLabel, @NonNull LinearLayout galleryOwnPostOptionsGroup, @NonNull TextView galleryBlockCommentUserLabel, @NonNull LinearLayout galleryGeneralCommentOptionsGroup, @NonNull TextView galleryReportCommentLabel, @NonNull TextView galleryReportUserLabel, @NonNull TextView galleryReportLabel) {
        this.rootView = rootView;
        this.galleryOptionsBottomSheet = galleryOptionsBottomSheet;
        this.galleryOwnCommentOptionsGroup = galleryOwnCommentOptionsGroup;
        this.galleryEditCommentLabel = galleryEditCommentLabel;
        this.galleryDeleteCommentLabel = galleryDeleteCommentLabel;
        this.galleryOwnPostOptionsGroup = galleryOwnPostOptionsGroup;
        this.galleryBlockCommentUserLabel = galleryBlockCommentUserLabel;
        this.galleryGeneralCommentOptionsGroup = galleryGeneralCommentOptionsGroup;
        this.galleryReportCommentLabel = galleryReportCommentLabel;
        this.galleryReportUserLabel = galleryReportUserLabel;
        this.galleryReportLabel = galleryReportLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryCommentOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryCommentOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only lends layout params here. The root is added to it afterwards so
        // that bind sees the root and not the parent.
        View root = inflater.inflate(R.layout.gallery_comment_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryCommentOptionsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each step assigns id before its lookup, so whichever lookup returns null leaves its own
        // id for the message.
        missingId: {
            // With ten lookups in sequence, a layout missing only galleryReportLabel runs all ten
            // searches before failing on the last.
            id = R.id.galleryOptionsBottomSheet;
            LinearLayout galleryOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsBottomSheet == null) {
                break missingId;
            }
            id = R.id.galleryOwnCommentOptionsGroup;
            LinearLayout galleryOwnCommentOptionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (galleryOwnCommentOptionsGroup == null) {
                break missingId;
            }
            id = R.id.galleryEditCommentLabel;
            TextView galleryEditCommentLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryEditCommentLabel == null) {
                break missingId;
            }
            id = R.id.galleryDeleteCommentLabel;
            TextView galleryDeleteCommentLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryDeleteCommentLabel == null) {
                break missingId;
            }
            id = R.id.galleryOwnPostOptionsGroup;
            LinearLayout galleryOwnPostOptionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (galleryOwnPostOptionsGroup == null) {
                break missingId;
            }
            // galleryBlockCommentUserLabel is looked up between the own-post group and the general
            // group, following field order. That order fixes which id is reported when several are
            // missing.
            id = R.id.galleryBlockCommentUserLabel;
            TextView galleryBlockCommentUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryBlockCommentUserLabel == null) {
                break missingId;
            }
            id = R.id.galleryGeneralCommentOptionsGroup;
            LinearLayout galleryGeneralCommentOptionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (galleryGeneralCommentOptionsGroup == null) {
                break missingId;
            }
            id = R.id.galleryReportCommentLabel;
            TextView galleryReportCommentLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportCommentLabel == null) {
                break missingId;
            }
            id = R.id.galleryReportUserLabel;
            TextView galleryReportUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportUserLabel == null) {
                break missingId;
            }
            id = R.id.galleryReportLabel;
            TextView galleryReportLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportLabel == null) {
                break missingId;
            }
            // Reached only when all ten lookups returned views. The root cast to LinearLayout
            // throws ClassCastException for any other root type.
            return new GalleryCommentOptionsBinding((LinearLayout) rootView, galleryOptionsBottomSheet, galleryOwnCommentOptionsGroup, galleryEditCommentLabel, galleryDeleteCommentLabel, galleryOwnPostOptionsGroup, galleryBlockCommentUserLabel, galleryGeneralCommentOptionsGroup, galleryReportCommentLabel, galleryReportUserLabel, galleryReportLabel);
        }
        // Example: if galleryOwnPostOptionsGroup is absent, the four earlier lookups pass, id is
        // R.id.galleryOwnPostOptionsGroup, and its resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
