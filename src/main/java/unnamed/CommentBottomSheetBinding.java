/*
 * Gives typed access to the gallery comment bottom sheet: an overlay view and two included
 * layouts, the options list and the report dialog, under a FrameLayout root. inflate builds the
 * tree, then bind finds each child by id. bind wraps each included root in its own binding as soon
 * as it is found, and builds the sheet binding only when every step succeeds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_bottomsheet_comment_dialog.
 */
public final class CommentBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * Typed as a plain View, so any view class with this id is accepted.
     */
    @NonNull
    public final View bottomSheetCommentOverlay;
    @NonNull
    public final GalleryCommentOptionsBinding galleryOptions;
    /**
     * A nested binding built from the view under reportDialogView.
     */
    @NonNull
    public final GalleryCommentReportBinding reportDialogView;

    /**
     * Private: bind is the only caller, so no field is ever null.
     */
    private CommentBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull View bottomSheetCommentOverlay, @NonNull GalleryCommentOptionsBinding galleryOptions, @NonNull GalleryCommentReportBinding reportDialogView) {
        this.rootView = rootView;
        this.bottomSheetCommentOverlay = bottomSheetCommentOverlay;
        this.galleryOptions = galleryOptions;
        this.reportDialogView = reportDialogView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CommentBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives the sheet's own root rather than parent.
        View root = inflater.inflate(R.layout.gallery_bottomsheet_comment_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static CommentBottomSheetBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.bottomSheetCommentOverlay;
            View bottomSheetCommentOverlay = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetCommentOverlay == null) {
                break missingId;
            }
            id = R.id.galleryOptions;
            View galleryOptionsView = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsView == null) {
                break missingId;
            }
            // The options layout is bound before the report view is looked up, so an error from it
            // comes first.
            GalleryCommentOptionsBinding galleryOptions = GalleryCommentOptionsBinding.bind(galleryOptionsView);
            id = R.id.reportDialogView;
            View reportDialogViewView = ViewBindings.findChildViewById(rootView, id);
            if (reportDialogViewView == null) {
                break missingId;
            }
            GalleryCommentReportBinding reportDialogView = GalleryCommentReportBinding.bind(reportDialogViewView);
            // Both nested bindings are stored whole; the root must be a FrameLayout or this cast
            // fails.
            return new CommentBottomSheetBinding((FrameLayout) rootView, bottomSheetCommentOverlay, galleryOptions, reportDialogView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
