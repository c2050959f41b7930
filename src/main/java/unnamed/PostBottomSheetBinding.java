/*
 * Holds typed references to the views of the gallery_bottomsheet_post_dialog layout: a FrameLayout
 * root, an overlay view, and two included layouts wrapped in their own bindings. Both inflate
 * overloads build the view tree and pass its root to bind, which is the only place views are
 * looked up. bind can also wrap a tree that was inflated elsewhere. It checks the ids in a fixed
 * order and stops at the first absent one, so a binding exists only when every view was found.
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
 * View binding of the layout gallery_bottomsheet_post_dialog.
 */
public final class PostBottomSheetBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View bottomSheetOverlay;
    @NonNull
    public final GalleryPostOptionsBinding galleryOptions;
    @NonNull
    public final GalleryPostReportBinding bottomSheetReportView;

    /**
     * The constructor is private, so every instance comes from bind, which has already checked
     * that none of these arguments is null.
     */
    private PostBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull View bottomSheetOverlay, @NonNull GalleryPostOptionsBinding galleryOptions, @NonNull GalleryPostReportBinding bottomSheetReportView) {
        this.rootView = rootView;
        this.bottomSheetOverlay = bottomSheetOverlay;
        this.galleryOptions = galleryOptions;
        this.bottomSheetReportView = bottomSheetReportView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PostBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PostBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root instead
        // of parent. If parent is given, it still supplies the root's layout params.
        View root = inflater.inflate(R.layout.gallery_bottomsheet_post_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PostBottomSheetBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.bottomSheetOverlay;
            View bottomSheetOverlay = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetOverlay == null) {
                break missingId;
            }
            id = R.id.galleryOptions;
            View galleryOptionsView = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsView == null) {
                break missingId;
            }
            // The included layout's view is wrapped in its own binding, so callers reach its
            // children through galleryOptions and not through a raw View.
            GalleryPostOptionsBinding galleryOptions = GalleryPostOptionsBinding.bind(galleryOptionsView);
            id = R.id.bottomSheetReportView;
            View bottomSheetReportViewView = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetReportViewView == null) {
                break missingId;
            }
            GalleryPostReportBinding bottomSheetReportView = GalleryPostReportBinding.bind(bottomSheetReportViewView);
            // The cast requires the root to be a FrameLayout; any other root throws
            // ClassCastException even when all three ids are found.
            return new PostBottomSheetBinding((FrameLayout) rootView, bottomSheetOverlay, galleryOptions, bottomSheetReportView);
        }
        // This is reached only through a break. For example, if bottomSheetReportView is absent,
        // id still holds R.id.bottomSheetReportView, and its resource name goes into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

