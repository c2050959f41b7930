/*
 * Wraps the picture bottom sheet layout in typed fields: a LinearLayout with a progress bar
 * section, publish, delete, continue-colouring, duplicate and cancel entries, and an overlay.
 * inflate creates the layout and passes its root to bind, which looks the views up in a fixed
 * order. bind binds the progress bar through its own binding class and builds the binding only if
 * every view is there.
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
 * View binding of the layout picture_bottomsheet_dialog.
 */
public final class PictureBottomSheetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * The included progress bar, held as a nested binding so its inner views are reachable.
     */
    @NonNull
    public final ProgressBarViewBinding progressBarView;
    @NonNull
    public final TextView picturePublish;
    /**
     * The delete, continue-colouring, duplicate and cancel entries are typed as plain View, so any
     * widget in the layout binds, but widget-specific calls need a cast.
     */
    @NonNull
    public final View pictureDelete;
    @NonNull
    public final View pictureContinueColoring;
    @NonNull
    public final View pictureDuplicate;
    @NonNull
    public final FrameLayout bottomSheetOverlay;
    @NonNull
    public final View pictureCancel;

    private PictureBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull ProgressBarViewBinding progressBarView, @NonNull TextView picturePublish, @NonNull View pictureDelete, @NonNull View pictureContinueColoring, @NonNull View pictureDuplicate, @NonNull FrameLayout bottomSheetOverlay, @NonNull View pictureCancel) {
        this.rootView = rootView;
        this.progressBarView = progressBarView;
        this.picturePublish = picturePublish;
        this.pictureDelete = pictureDelete;
        this.pictureContinueColoring = pictureContinueColoring;
        this.pictureDuplicate = pictureDuplicate;
        this.bottomSheetOverlay = bottomSheetOverlay;
        this.pictureCancel = pictureCancel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PictureBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PictureBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; the root is added below when attachToParent is
        // set.
        View root = inflater.inflate(R.layout.picture_bottomsheet_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PictureBottomSheetBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A missing view breaks out here; control reaches the return only when all seven views are
        // found.
        missingId: {
            id = R.id.progressBarView;
            View progressBarViewView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarViewView == null) {
                break missingId;
            }
            // Binding the progress bar right away checks its inner views too, so a view missing
            // there throws from ProgressBarViewBinding before picturePublish is looked up.
            ProgressBarViewBinding progressBarView = ProgressBarViewBinding.bind(progressBarViewView);
            id = R.id.picturePublish;
            // picturePublish is a TextView, so its label can be set directly.
            TextView picturePublish = ViewBindings.findChildViewById(rootView, id);
            if (picturePublish == null) {
                break missingId;
            }
            id = R.id.pictureDelete;
            View pictureDelete = ViewBindings.findChildViewById(rootView, id);
            if (pictureDelete == null) {
                break missingId;
            }
            id = R.id.pictureContinueColoring;
            View pictureContinueColoring = ViewBindings.findChildViewById(rootView, id);
            if (pictureContinueColoring == null) {
                break missingId;
            }
            id = R.id.pictureDuplicate;
            View pictureDuplicate = ViewBindings.findChildViewById(rootView, id);
            if (pictureDuplicate == null) {
                break missingId;
            }
            id = R.id.bottomSheetOverlay;
            FrameLayout bottomSheetOverlay = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetOverlay == null) {
                break missingId;
            }
            id = R.id.pictureCancel;
            View pictureCancel = ViewBindings.findChildViewById(rootView, id);
            if (pictureCancel == null) {
                break missingId;
            }
            // Throws ClassCastException when the root is not a LinearLayout.
            return new PictureBottomSheetBinding((LinearLayout) rootView, progressBarView, picturePublish, pictureDelete, pictureContinueColoring, pictureDuplicate, bottomSheetOverlay, pictureCancel);
        }
        // Example: with every view found up to pictureDuplicate but bottomSheetOverlay absent, id
        // is left at R.id.bottomSheetOverlay, which the message names.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
