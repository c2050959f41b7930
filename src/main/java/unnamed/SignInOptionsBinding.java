/*
 * Binds the signin_options layout's frames, buttons and overlay to typed fields. inflate builds
 * the tree and passes the root to bind, which looks up all nine views in order and constructs the
 * binding only when none is missing. The overlay view is wrapped in a nested
 * ProgressBarOverlayBinding, and the first gap raises an exception naming its id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout signin_options.
 */
public final class SignInOptionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout backButtonLayout;
    /**
     * Looked up from the root like the rest, not through backButtonLayout, so it is found wherever
     * it sits in the tree.
     */
    @NonNull
    public final ImageButton signInCancel;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * The five option buttons carry no role in their names; this binding fixes only their order,
     * and whatever each one does is set by callers.
     */
    @NonNull
    public final Button firstOption;
    @NonNull
    public final Button secondOption;
    @NonNull
    public final Button thirdOption;
    @NonNull
    public final Button fourthOption;
    @NonNull
    public final Button fifthOption;
    /**
     * A nested binding rather than a View: the overlay found in bind is wrapped by
     * ProgressBarOverlayBinding.bind, which is called last, after every other lookup.
     */
    @NonNull
    public final ProgressBarOverlayBinding signInOptionsProgressBarOverlay;

    /**
     * Positional parameters with five Buttons in a row; bind's call must keep this order or the
     * option fields point at the wrong buttons.
     */
    private SignInOptionsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout backButtonLayout, @NonNull ImageButton signInCancel, @NonNull LinearLayout contentLayout, @NonNull Button firstOption, @NonNull Button secondOption, @NonNull Button thirdOption, @NonNull Button fourthOption, @NonNull Button fifthOption, @NonNull ProgressBarOverlayBinding signInOptionsProgressBarOverlay) {
        this.rootView = rootView;
        this.backButtonLayout = backButtonLayout;
        this.signInCancel = signInCancel;
        this.contentLayout = contentLayout;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.fourthOption = fourthOption;
        this.fifthOption = fifthOption;
        this.signInOptionsProgressBarOverlay = signInOptionsProgressBarOverlay;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SignInOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SignInOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Unattached inflation returns the layout root itself, which bind needs; attachToParent
        // adds it to parent afterwards.
        View root = inflater.inflate(R.layout.signin_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SignInOptionsBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each break leaves id at the failed lookup: with the first three views present and
        // firstOption absent, the message names firstOption and the later buttons are not
        // searched.
        missingId: {
            id = R.id.backButtonLayout;
            FrameLayout backButtonLayout = ViewBindings.findChildViewById(rootView, id);
            if (backButtonLayout == null) {
                break missingId;
            }
            id = R.id.signInCancel;
            ImageButton signInCancel = ViewBindings.findChildViewById(rootView, id);
            if (signInCancel == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.firstOption;
            Button firstOption = ViewBindings.findChildViewById(rootView, id);
            if (firstOption == null) {
                break missingId;
            }
            id = R.id.secondOption;
            Button secondOption = ViewBindings.findChildViewById(rootView, id);
            if (secondOption == null) {
                break missingId;
            }
            id = R.id.thirdOption;
            Button thirdOption = ViewBindings.findChildViewById(rootView, id);
            if (thirdOption == null) {
                break missingId;
            }
            id = R.id.fourthOption;
            Button fourthOption = ViewBindings.findChildViewById(rootView, id);
            if (fourthOption == null) {
                break missingId;
            }
            id = R.id.fifthOption;
            Button fifthOption = ViewBindings.findChildViewById(rootView, id);
            if (fifthOption == null) {
                break missingId;
            }
            id = R.id.signInOptionsProgressBarOverlay;
            // Found as a plain View, so this lookup cannot fail on type; the view is handed on as
            // it is.
            View signInOptionsProgressBarOverlay = ViewBindings.findChildViewById(rootView, id);
            if (signInOptionsProgressBarOverlay == null) {
                break missingId;
            }
            // Needs a LinearLayout root; any other root type throws ClassCastException at this
            // cast.
            return new SignInOptionsBinding((LinearLayout) rootView, backButtonLayout, signInCancel, contentLayout, firstOption, secondOption, thirdOption, fourthOption, fifthOption, ProgressBarOverlayBinding.bind(signInOptionsProgressBarOverlay));
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
