/*
 * Binds the signin_email layout, whose root is a FrameLayout, to typed fields for a back button,
 * email and password inputs, three buttons and a progress overlay. Only bind is offered, so the
 * caller inflates the layout and passes its root. bind finds each required child by id in a fixed
 * order, throws on the first one that is absent, and builds the binding. The overlay is wrapped in
 * a ProgressBarOverlayBinding.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.rensazo.recolor.R;
import unnamed.ProgressBarOverlayBinding;

/**
 * View binding of the layout signin_email.
 */
public final class SigninEmailBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final FrameLayout backButtonLayout;
    /**
     * Found separately from backButtonLayout, so the button and its layout must each carry their
     * own id.
     */
    @NonNull
    public final ImageButton backButton;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText passwordInput;
    @NonNull
    public final Button loginButton;
    @NonNull
    public final Button forgotPasswordButton;
    @NonNull
    public final Button emptyButton;
    /**
     * A nested binding built from the found overlay view, not the view itself.
     */
    @NonNull
    public final ProgressBarOverlayBinding signInEmailProgressBarOverlay;

    private SigninEmailBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backButtonLayout, @NonNull ImageButton backButton,
            @NonNull TextInputEditText emailInput, @NonNull TextInputEditText passwordInput, @NonNull Button loginButton,
            @NonNull Button forgotPasswordButton, @NonNull Button emptyButton, @NonNull ProgressBarOverlayBinding signInEmailProgressBarOverlay) {
        this.rootView = rootView;
        this.backButtonLayout = backButtonLayout;
        this.backButton = backButton;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        this.loginButton = loginButton;
        this.forgotPasswordButton = forgotPasswordButton;
        this.emptyButton = emptyButton;
        this.signInEmailProgressBarOverlay = signInEmailProgressBarOverlay;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SigninEmailBinding bind(@NonNull View rootView) {
        // Index order matters: the constructor call below reads views[0] as backButtonLayout
        // through views[7] as the overlay. Adding an id means updating both places.
        int[] ids = {R.id.backButtonLayout, R.id.backButton, R.id.emailInput, R.id.passwordInput, R.id.loginButton,
                R.id.forgotPasswordButton, R.id.emptyButton, R.id.signInEmailProgressBarOverlay};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // getResourceName turns the int id into its full resource name, so the message
                // names the layout child rather than a number.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // rootView itself is cast to FrameLayout; a root of any other type throws
        // ClassCastException here.
        return new SigninEmailBinding((FrameLayout) rootView, (FrameLayout) views[0], (ImageButton) views[1],
                (TextInputEditText) views[2], (TextInputEditText) views[3], (Button) views[4], (Button) views[5],
                (Button) views[6], ProgressBarOverlayBinding.bind(views[7]));
    }
}
