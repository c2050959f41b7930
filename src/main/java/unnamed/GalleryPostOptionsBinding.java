/*
 * Binds gallery_post_options, a FrameLayout holding a bottom sheet with option groups and text
 * labels, to typed fields. inflate creates the tree, attaches it only on request, and defers to
 * bind. bind looks up the nine children in a fixed order: the bottom sheet, then the two groups,
 * then the six labels. It either builds a binding with every field set or throws, naming the first
 * id it could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_post_options.
 */
public final class GalleryPostOptionsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * The root is a FrameLayout, while the sheet is this LinearLayout child. Code that needs the
     * sheet uses this field, not getRoot.
     */
    @NonNull
    public final LinearLayout galleryOptionsBottomSheet;
    /**
     * The general and own option groups are separate LinearLayouts, so each can be shown or hidden
     * as a whole without affecting the other.
     */
    @NonNull
    public final LinearLayout galleryGeneralOptionsGroup;
    @NonNull
    public final LinearLayout galleryOwnOptionsGroup;
    @NonNull
    public final TextView galleryReportPictureLabel;
    @NonNull
    public final TextView galleryReportUserLabel;
    @NonNull
    public final TextView galleryBlockPostUserLabel;
    @NonNull
    public final TextView galleryOpenInBrowserLabel;
    @NonNull
    public final TextView galleryUnpublishLabel;
    @NonNull
    public final TextView galleryCancelPostOptionLabel;

    /**
     * The constructor is private, so instances come only from bind, which passes views it has
     * already checked for null.
     */
    private GalleryPostOptionsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout galleryOptionsBottomSheet, @NonNull LinearLayout galleryGeneralOptionsGroup, @NonNull LinearLayout galleryOwnOptionsGroup, @NonNull TextView galleryReportPictureLabel, @NonNull TextView galleryReportUserLabel, @NonNull TextView galleryBlockPostUserLabel, @NonNull TextView galleryOpenInBrowserLabel, @NonNull TextView galleryUnpublishLabel, @NonNull TextView galleryCancelPostOptionLabel) {
        this.rootView = rootView;
        this.galleryOptionsBottomSheet = galleryOptionsBottomSheet;
        this.galleryGeneralOptionsGroup = galleryGeneralOptionsGroup;
        this.galleryOwnOptionsGroup = galleryOwnOptionsGroup;
        this.galleryReportPictureLabel = galleryReportPictureLabel;
        this.galleryReportUserLabel = galleryReportUserLabel;
        this.galleryBlockPostUserLabel = galleryBlockPostUserLabel;
        this.galleryOpenInBrowserLabel = galleryOpenInBrowserLabel;
        this.galleryUnpublishLabel = galleryUnpublishLabel;
        this.galleryCancelPostOptionLabel = galleryCancelPostOptionLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryPostOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPostOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, root is added through addView, which requires a non-null
        // parent. When it is false, root stays detached.
        View root = inflater.inflate(R.layout.gallery_post_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryPostOptionsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookup order is galleryOptionsBottomSheet, the two groups, then the report-picture,
        // report-user, block, open-in-browser, unpublish and cancel labels. Only the first missing
        // view is reported.
        missingId: {
            id = R.id.galleryOptionsBottomSheet;
            // findChildViewById searches below rootView, so a view nested inside the bottom sheet
            // or a group is still found by its id.
            LinearLayout galleryOptionsBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsBottomSheet == null) {
                break missingId;
            }
            id = R.id.galleryGeneralOptionsGroup;
            LinearLayout galleryGeneralOptionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (galleryGeneralOptionsGroup == null) {
                break missingId;
            }
            id = R.id.galleryOwnOptionsGroup;
            LinearLayout galleryOwnOptionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (galleryOwnOptionsGroup == null) {
                break missingId;
            }
            // Worked case: the three layouts are found but galleryReportPictureLabel is not. The
            // break leaves id at R.id.galleryReportPictureLabel, and the five labels after it are
            // never looked up.
            id = R.id.galleryReportPictureLabel;
            TextView galleryReportPictureLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportPictureLabel == null) {
                break missingId;
            }
            id = R.id.galleryReportUserLabel;
            TextView galleryReportUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportUserLabel == null) {
                break missingId;
            }
            id = R.id.galleryBlockPostUserLabel;
            TextView galleryBlockPostUserLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryBlockPostUserLabel == null) {
                break missingId;
            }
            id = R.id.galleryOpenInBrowserLabel;
            TextView galleryOpenInBrowserLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryOpenInBrowserLabel == null) {
                break missingId;
            }
            id = R.id.galleryUnpublishLabel;
            TextView galleryUnpublishLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryUnpublishLabel == null) {
                break missingId;
            }
            // This is the last lookup. If it succeeds, every local is non-null and the
            // constructor's NonNull fields hold.
            id = R.id.galleryCancelPostOptionLabel;
            TextView galleryCancelPostOptionLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryCancelPostOptionLabel == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new GalleryPostOptionsBinding((FrameLayout) rootView, galleryOptionsBottomSheet, galleryGeneralOptionsGroup, galleryOwnOptionsGroup, galleryReportPictureLabel, galleryReportUserLabel, galleryBlockPostUserLabel, galleryOpenInBrowserLabel, galleryUnpublishLabel, galleryCancelPostOptionLabel);
        }
        // Resolving the name uses rootView's Resources, and the result is appended to the fixed
        // prefix.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

