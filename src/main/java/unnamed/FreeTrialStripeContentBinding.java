/*
 * Gives typed access to the views of free_trial_stripe_content: the free-trial button, a
 * Chronometer, and the picture layout with its text. inflate creates the layout and delegates to
 * bind, which looks up the four views in a fixed order and throws naming the first missing id. A
 * binding therefore either exists with all fields set or is not created at all.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout free_trial_stripe_content.
 */
public final class FreeTrialStripeContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button freeTrialButton;
    /**
     * A Chronometer only shows time from a base that the caller sets and starts; nothing here
     * configures or starts it.
     */
    @NonNull
    public final Chronometer offerCountDownTimer;
    @NonNull
    public final ConstraintLayout pictureLayout;
    @NonNull
    public final TextView pictureTextView;

    private FreeTrialStripeContentBinding(@NonNull LinearLayout rootView, @NonNull Button freeTrialButton, @NonNull Chronometer offerCountDownTimer, @NonNull ConstraintLayout pictureLayout, @NonNull TextView pictureTextView) {
        this.rootView = rootView;
        this.freeTrialButton = freeTrialButton;
        this.offerCountDownTimer = offerCountDownTimer;
        this.pictureLayout = pictureLayout;
        this.pictureTextView = pictureTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FreeTrialStripeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FreeTrialStripeContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is not attached here even when attachToParent is true. It is added to parent
        // afterwards, so bind always receives the inflated root and not the parent.
        View root = inflater.inflate(R.layout.free_trial_stripe_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static FreeTrialStripeContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            // Lookup order decides which id is reported: if both the button and the timer are
            // missing, the message names freeTrialButton.
            id = R.id.freeTrialButton;
            Button freeTrialButton = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialButton == null) {
                break missingId;
            }
            id = R.id.offerCountDownTimer;
            Chronometer offerCountDownTimer = ViewBindings.findChildViewById(rootView, id);
            if (offerCountDownTimer == null) {
                break missingId;
            }
            id = R.id.pictureLayout;
            ConstraintLayout pictureLayout = ViewBindings.findChildViewById(rootView, id);
            if (pictureLayout == null) {
                break missingId;
            }
            id = R.id.pictureTextView;
            TextView pictureTextView = ViewBindings.findChildViewById(rootView, id);
            if (pictureTextView == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FreeTrialStripeContentBinding((LinearLayout) rootView, freeTrialButton, offerCountDownTimer, pictureLayout, pictureTextView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
