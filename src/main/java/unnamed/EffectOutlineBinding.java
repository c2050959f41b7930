/*
 * Inflates effect_outline and binds its background, selector, premium badge and title, with
 * background and effectSelector typed only as View. bind looks all four up in that order, and a
 * binding exists only when it finds them all. Otherwise it throws with the name of the first
 * missing view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout effect_outline.
 */
public final class EffectOutlineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final View background;
    @NonNull
    public final View effectSelector;
    @NonNull
    public final ImageView premiumBadge;
    @NonNull
    public final TextView title;

    private EffectOutlineBinding(@NonNull LinearLayout rootView, @NonNull View background, @NonNull View effectSelector, @NonNull ImageView premiumBadge, @NonNull TextView title) {
        this.rootView = rootView;
        this.background = background;
        this.effectSelector = effectSelector;
        this.premiumBadge = premiumBadge;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EffectOutlineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EffectOutlineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given, it only supplies layout params. The returned view is the
        // layout's root, which bind requires.
        View root = inflater.inflate(R.layout.effect_outline, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, and a null parent throws
            // NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EffectOutlineBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Every lookup sets id before searching, so a break leaves id on the missing view. When
        // premiumBadge is absent, the message names premiumBadge and title is never looked up.
        missingId: {
            id = R.id.background;
            // Typed as View, so any view class under this id binds without a ClassCastException.
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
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
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root is another type fails here
            // with ClassCastException.
            return new EffectOutlineBinding((LinearLayout) rootView, background, effectSelector, premiumBadge, title);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
