/*
 * Binds the bottom_bar layout: inflate creates the view tree and hands it to bind. bind looks up
 * both required children and fails fast if either is absent, so a built binding always holds
 * non-null views.
 */
package com.rensazo.recolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.rensazo.recolor.R;

/**
 * View binding of the layout bottom_bar.
 */
public final class BottomBarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FrameLayout navContainer;
    @NonNull
    public final BottomNavigationView bottomNavigation;

    /**
     * Private, so instances only come from bind, which has already checked every view.
     */
    private BottomBarBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout navContainer, @NonNull BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.navContainer = navContainer;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false, so parent only supplies layout params; attaching is done
        // below.
        View root = inflater.inflate(R.layout.bottom_bar, parent, false);
        // parent must be non-null when attachToParent is true, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static BottomBarBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves the block with id still set to the lookup that failed; for example,
        // navContainer found but bottomNavigation missing names bottomNavigation.
        missingId: {
            id = R.id.navContainer;
            FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
            if (navContainer == null) {
                break missingId;
            }
            id = R.id.bottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            // rootView must be a LinearLayout, or the cast throws ClassCastException.
            return new BottomBarBinding((LinearLayout) rootView, navContainer, bottomNavigation);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
