/*
 * inflate builds the row's view tree and always routes through bind, which resolves the four
 * children and fails on the first missing one.
 */
package com.rensazo.recolor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.R;

/**
 * View binding of the layout effect_item: an effect row's image, title, selector and premium badge.
 */
public final class EffectItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView title;
    /**
     * Typed as a plain View, so any view class under that id is accepted.
     */
    @NonNull
    public final View effectSelector;
    @NonNull
    public final ImageView premiumBadge;

    /**
     * Private; instances come only from bind, after all four views are found.
     */
    private EffectItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull TextView title, @NonNull View effectSelector, @NonNull ImageView premiumBadge) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.effectSelector = effectSelector;
        this.premiumBadge = premiumBadge;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EffectItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater size the root from parent's layout
        // params without adding it yet.
        View root = inflater.inflate(R.layout.effect_item, parent, false);
        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EffectItemBinding bind(@NonNull View rootView) {
        int id;
        // Views are checked in the order image, title, effectSelector, premiumBadge, and id keeps
        // the last value tried, so a row missing only premiumBadge reports premiumBadge.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.effectSelector;
            View effectSelector = ViewBindings.findChildViewById(rootView, id);
            if (effectSelector == null) {
                break missingId;
            }
            id = R.id.premiumBadge;
            ImageView premiumBadge = ViewBindings.findChildViewById(rootView, id);
            if (premiumBadge == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws.
            return new EffectItemBinding((FrameLayout) rootView, image, title, effectSelector, premiumBadge);
        }
        // Reached only by break, never after a successful return.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
