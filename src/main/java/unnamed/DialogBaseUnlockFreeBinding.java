/*
 * Gives typed access to the views of the dialog_base_unlock_free layout. This covers a background,
 * a card with a cancel button, two unlock buttons and an included progress-bar overlay. inflate
 * builds the layout unattached, adds it to the parent when asked, then binds it. bind looks up the
 * five child ids in order and throws naming the first one missing. The root is cast to
 * ConstraintLayout and also serves as dialogBackground.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout dialog_base_unlock_free.
 */
public final class DialogBaseUnlockFreeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Same object as rootView, set in the constructor, so no lookup is made for it.
     */
    @NonNull
    public final ConstraintLayout dialogBackground;
    @NonNull
    public final CardView unlockDialogCard;
    @NonNull
    public final ImageButton dialogCancel;
    @NonNull
    public final Button videoUnlock;
    @NonNull
    public final Button unlockAll;
    /**
     * Binding of the include whose id is progressBarView; the field name differs from that id.
     */
    @NonNull
    public final ProgressBarViewBinding progressBarOverlay;

    private DialogBaseUnlockFreeBinding(@NonNull ConstraintLayout rootView, @NonNull CardView unlockDialogCard, @NonNull ImageButton dialogCancel, @NonNull Button videoUnlock, @NonNull Button unlockAll, @NonNull ProgressBarViewBinding progressBarOverlay) {
        this.rootView = rootView;
        // The root is exposed a second time under its own id name, so callers can style or tap the
        // background without calling getRoot.
        this.dialogBackground = rootView;
        this.unlockDialogCard = unlockDialogCard;
        this.dialogCancel = dialogCancel;
        this.videoUnlock = videoUnlock;
        this.unlockAll = unlockAll;
        this.progressBarOverlay = progressBarOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DialogBaseUnlockFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBaseUnlockFreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the layout's root for bind; parent must be non-null when attachToParent is
        // true, as addView is called on it.
        View root = inflater.inflate(R.layout.dialog_base_unlock_free, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static DialogBaseUnlockFreeBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each null lookup breaks out to the throw below; the return inside is reached only when
        // all five views exist.
        missingId: {
            id = R.id.unlockDialogCard;
            CardView unlockDialogCard = ViewBindings.findChildViewById(rootView, id);
            if (unlockDialogCard == null) {
                break missingId;
            }
            id = R.id.dialogCancel;
            ImageButton dialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (dialogCancel == null) {
                break missingId;
            }
            id = R.id.videoUnlock;
            Button videoUnlock = ViewBindings.findChildViewById(rootView, id);
            if (videoUnlock == null) {
                break missingId;
            }
            id = R.id.unlockAll;
            Button unlockAll = ViewBindings.findChildViewById(rootView, id);
            if (unlockAll == null) {
                break missingId;
            }
            // The include is looked up as progressBarView, so a missing overlay is reported under
            // that name, not as progressBarOverlay.
            id = R.id.progressBarView;
            View progressBarView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarView == null) {
                break missingId;
            }
            // The overlay's binding is made last, after every lookup of this layout has passed.
            return new DialogBaseUnlockFreeBinding((ConstraintLayout) rootView, unlockDialogCard, dialogCancel, videoUnlock, unlockAll, ProgressBarViewBinding.bind(progressBarView));
        }
        // id holds the failing lookup's id, e.g. R.id.videoUnlock if only that button is absent.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
