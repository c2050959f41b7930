package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * View binding over a ConstraintLayout root. The constructor is private, so bind() is the only way
 * to create one.
 */
public final class ItemPreviewBinding implements Qc1 {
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
        // id is set before each lookup, so a failure names the first view not found, and the views
        // after it are never looked up.
        int id = ViewIds.imageButton;
        ImageButton imageButton = (ImageButton)Rc1.a(view, id);
        if (imageButton != null) {
            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout)Rc1.a(view, id);
            if (contentLayout != null) {
                id = ViewIds.actionButton;
                Button actionButton = (Button)Rc1.a(view, id);
                if (actionButton != null) {
                    id = ViewIds.titleView;
                    TextView titleView = (TextView)Rc1.a(view, id);
                    if (titleView != null) {
                        id = ViewIds.iconView;
                        ImageView iconView = (ImageView)Rc1.a(view, id);
                        if (iconView != null) {
                            id = ViewIds.subtitleView;
                            TextView subtitleView = (TextView)Rc1.a(view, id);
                            if (subtitleView != null) {
                                // The root view itself is cast to ConstraintLayout. A root of
                                // another type throws ClassCastException rather than the
                                // missing-view message.
                                return new ItemPreviewBinding((ConstraintLayout)view, imageButton, contentLayout, actionButton, titleView, iconView, subtitleView);
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName throws if id has no resource
        // name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public ConstraintLayout b() {
        return this.rootView;
    }
}
