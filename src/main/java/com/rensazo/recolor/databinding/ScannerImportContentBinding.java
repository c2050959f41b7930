/*
 * Binds the scanner_import_content view, either alone or from ScannerImportBinding.bind on the
 * included view. It checks its three children in order and throws on the first one missing.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;
import com.rensazo.recolor.app.util.view.custom.ImageCardView;

/**
 * View binding of the layout scanner_import_content: the two preset cards and the gallery button.
 */
public final class ScannerImportContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageCardView presetOne;
    @NonNull
    public final ImageCardView presetTwo;
    @NonNull
    public final Button importGallery;

    /**
     * Private; bind is the only caller, after each view was found non-null.
     */
    private ScannerImportContentBinding(@NonNull LinearLayout rootView, @NonNull ImageCardView presetOne, @NonNull ImageCardView presetTwo, @NonNull Button importGallery) {
        this.rootView = rootView;
        this.presetOne = presetOne;
        this.presetTwo = presetTwo;
        this.importGallery = importGallery;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ScannerImportContentBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the current lookup; for example, presetOne present but presetTwo absent
        // reports presetTwo and never checks importGallery.
        missingId: {
            id = R.id.presetOne;
            ImageCardView presetOne = ViewBindings.findChildViewById(rootView, id);
            if (presetOne == null) {
                break missingId;
            }
            id = R.id.presetTwo;
            ImageCardView presetTwo = ViewBindings.findChildViewById(rootView, id);
            if (presetTwo == null) {
                break missingId;
            }
            id = R.id.importGallery;
            Button importGallery = ViewBindings.findChildViewById(rootView, id);
            if (importGallery == null) {
                break missingId;
            }
            // The root cast needs a LinearLayout, so when called from ScannerImportBinding, the
            // view found under scanImportContent must be a LinearLayout.
            return new ScannerImportContentBinding((LinearLayout) rootView, presetOne, presetTwo, importGallery);
        }
        // Reached only by break; when called from ScannerImportBinding.bind, the
        // NullPointerException propagates out through it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
