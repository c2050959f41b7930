/*
 * Binds the editor layout's drawing view, home button and skip text from an inflated root, looping
 * over their ids and throwing on the first one absent.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;
import com.rensazo.recolor.app.util.view.gl.DrawingView;

/**
 * View binding of the layout editor.
 */
public final class EditorBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final DrawingView drawingView;
    @NonNull
    public final ImageButton homeButton;
    @NonNull
    public final TextView skipTutorialTextView;

    /**
     * Private; bind has already checked that each view is non-null.
     */
    private EditorBinding(@NonNull FrameLayout rootView, @NonNull DrawingView drawingView, @NonNull ImageButton homeButton,
            @NonNull TextView skipTutorialTextView) {
        this.rootView = rootView;
        this.drawingView = drawingView;
        this.homeButton = homeButton;
        this.skipTutorialTextView = skipTutorialTextView;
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
    public static EditorBinding bind(@NonNull View rootView) {
        // The array order must match the constructor's argument order, since views[i] is cast by
        // index below.
        int[] ids = {R.id.drawingView, R.id.homeButton, R.id.skipTutorialTextView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Thrown inside the loop, so lookups after the first missing id never run.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Each cast throws ClassCastException if the layout gives that id a different view type,
        // and the root must be a FrameLayout.
        return new EditorBinding((FrameLayout) rootView, (DrawingView) views[0], (ImageButton) views[1], (TextView) views[2]);
    }
}
