/*
 * Binds the overlay layout's views by ID, checking each required child in order and failing fast
 * with the resource name of the first missing one; the root is the passed view itself, cast to
 * ConstraintLayout.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OverlayBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout layout;
    public final CardView cardView;
    public final OverlayContentBinding overlayContent;
    private OverlayBinding(ConstraintLayout rootView, ConstraintLayout layout, CardView cardView, OverlayContentBinding overlayContent) {
        this.rootView = rootView;
        this.layout = layout;
        this.cardView = cardView;
        this.overlayContent = overlayContent;
    }

    public static OverlayBinding bind(View view) {
        // i holds the ID currently being looked up, so the error names whichever lookup failed,
        // e.g. the card view when the layout was found but the card was not.
        int i = R.id.layoutId;
        ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
        if (layout != null) {
            i = R.id.cardViewId;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = R.id.overlayContentId;
                View contentView = ViewBindings.findChildViewById(view, i);
                if (contentView != null) {
                    // The nested content gets its own binding, built from the found child view.
                    return new OverlayBinding((ConstraintLayout) view, layout, cardView, OverlayContentBinding.bind(contentView));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
