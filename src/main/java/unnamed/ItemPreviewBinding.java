/*
 * A view binding for a preview item whose root is a ConstraintLayout. bind looks up six child
 * views by id and keeps them in public final fields, so callers do not repeat the lookups. The
 * lookups run in a fixed order. The first one that finds nothing ends the chain and leads to a
 * NullPointerException naming that view's resource.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemPreviewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ImageButton imageButton;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView subtitleView;
    @NonNull
    public final TextView titleView;

    /**
     * The constructor is private, so instances come only from bind, which passes only non-null
     * views.
     */
    private ItemPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton imageButton, @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton, @NonNull TextView titleView, @NonNull ImageView iconView, @NonNull TextView subtitleView) {
        this.rootView  = rootView;
        this.imageButton  = imageButton;
        this.contentLayout  = contentLayout;
        this.actionButton  = actionButton;
        this.titleView  = titleView;
        this.iconView  = iconView;
        this.subtitleView  = subtitleView;
    }

    @NonNull
    public static ItemPreviewBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so on failure it still holds the id that was not
        // found. For example, if titleView is missing, the message names R.id.titleView, and
        // iconView and subtitleView are never looked up.
        int id = R.id.imageButton;
        // Each cast assumes the layout gives this id to a widget of that type. A different widget
        // type throws ClassCastException.
        ImageButton imageButton = (ImageButton)ViewBindings.findChildViewById(view, id);
        if (imageButton != null) {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, id);
            if (contentLayout != null) {
                id = R.id.actionButton;
                Button actionButton = (Button)ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = R.id.titleView;
                    TextView titleView = (TextView)ViewBindings.findChildViewById(view, id);
                    if (titleView != null) {
                        id = R.id.iconView;
                        ImageView iconView = (ImageView)ViewBindings.findChildViewById(view, id);
                        if (iconView != null) {
                            id = R.id.subtitleView;
                            TextView subtitleView = (TextView)ViewBindings.findChildViewById(view, id);
                            if (subtitleView != null) {
                                // The root is cast to ConstraintLayout without a check. A root of
                                // another type therefore throws ClassCastException here, after all
                                // six children were found.
                                return new ItemPreviewBinding((ConstraintLayout)view, imageButton, contentLayout, actionButton, titleView, iconView, subtitleView);
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returns null. getResourceName gives the full
        // package:type/entry name used in the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
