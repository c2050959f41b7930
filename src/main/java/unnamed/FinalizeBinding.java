/*
 * Binds the finalize layout, a LinearLayout root, to its required views, two of which are bindings
 * themselves: the progress overlay and the effects sheet. inflate creates the tree and calls bind,
 * which looks up eleven ids in a fixed order and wraps the two nested roots in their own bindings.
 * It throws naming the first missing id, so a FinalizeBinding exists only once all eleven were
 * found and the effects sheet bound.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.app.util.view.gl.ExportView;

/**
 * View binding of the layout finalize.
 */
public final class FinalizeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ExportView exportView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * This nested binding wraps the view with id progressBarOverlay and is built inside bind from
     * that view.
     */
    @NonNull
    public final ProgressBarOverlayBinding progressBarOverlay;
    /**
     * Typed only as View, so any view type with id appBar satisfies bind.
     */
    @NonNull
    public final View appBar;
    @NonNull
    public final Button toolbarButton;
    /**
     * A nested binding; its nine children are looked up under the effectsBottomSheetView view, not
     * under this root directly.
     */
    @NonNull
    public final ExpandedEffectLayout effectsBottomSheetView;
    @NonNull
    public final Button shuffleButton;
    @NonNull
    public final Button freeTrialButton;
    @NonNull
    public final TextView unlockEffectText;

    private FinalizeBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton, @NonNull ExportView exportView, @NonNull ProgressBar progressBar, @NonNull Toolbar toolbar, @NonNull ProgressBarOverlayBinding progressBarOverlay, @NonNull View appBar, @NonNull Button toolbarButton, @NonNull ExpandedEffectLayout effectsBottomSheetView, @NonNull Button shuffleButton, @NonNull Button freeTrialButton, @NonNull TextView unlockEffectText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.exportView = exportView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.progressBarOverlay = progressBarOverlay;
        this.appBar = appBar;
        this.toolbarButton = toolbarButton;
        this.effectsBottomSheetView = effectsBottomSheetView;
        this.shuffleButton = shuffleButton;
        this.freeTrialButton = freeTrialButton;
        this.unlockEffectText = unlockEffectText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FinalizeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FinalizeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater returning the new root rather than parent; parent only
        // lends layout params, and addView attaches, which needs a non-null parent.
        View root = inflater.inflate(R.layout.finalize, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FinalizeBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.actionButton;
            Button actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.exportView;
            ExportView exportView = ViewBindings.findChildViewById(rootView, id);
            if (exportView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.progressBarOverlay;
            // Fetched as a plain View because it is the root that ProgressBarOverlayBinding wraps,
            // not a widget held directly.
            View progressBarOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (progressBarOverlayView == null) {
                break missingId;
            }
            // Bound at once, before appBar is looked up, so the overlay's binding is built even if
            // a later lookup then breaks out.
            ProgressBarOverlayBinding progressBarOverlay = ProgressBarOverlayBinding.bind(progressBarOverlayView);
            id = R.id.appBar;
            View appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbarButton;
            Button toolbarButton = ViewBindings.findChildViewById(rootView, id);
            if (toolbarButton == null) {
                break missingId;
            }
            id = R.id.effectsBottomSheetView;
            // Only found here; it is bound to ExpandedEffectLayout at construction below, after
            // every one of this layout's own lookups has succeeded.
            View effectsBottomSheetView = ViewBindings.findChildViewById(rootView, id);
            if (effectsBottomSheetView == null) {
                break missingId;
            }
            id = R.id.shuffleButton;
            Button shuffleButton = ViewBindings.findChildViewById(rootView, id);
            if (shuffleButton == null) {
                break missingId;
            }
            id = R.id.freeTrialButton;
            Button freeTrialButton = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialButton == null) {
                break missingId;
            }
            id = R.id.unlockEffectText;
            TextView unlockEffectText = ViewBindings.findChildViewById(rootView, id);
            if (unlockEffectText == null) {
                break missingId;
            }
            // If the effects sheet lacks one of its own children, the exception comes from
            // ExpandedEffectLayout.bind and names that child, not an id of this layout.
            return new FinalizeBinding((LinearLayout) rootView, actionButton, exportView, progressBar, toolbar, progressBarOverlay,
                appBar, toolbarButton, ExpandedEffectLayout.bind(effectsBottomSheetView), shuffleButton, freeTrialButton,
                unlockEffectText);
        }
        // id still holds the lookup that broke, such as R.id.toolbar when the toolbar is absent;
        // getResourceName turns it into the qualified name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
