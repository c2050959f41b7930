/*
 * Binds a card layout's view tree by finding four required children under a ConstraintLayout root
 * and wrapping them, with nested bindings for the inner and header sections. Lookups run in a
 * fixed order and stop at the first missing child, which is reported by its resource name.
 */
package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardLayoutBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout contentLayout;
    public final InnerLayoutBinding innerBinding;
    public final HeaderLayoutBinding headerBinding;
    public final CardView cardView;

    private CardLayoutBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, InnerLayoutBinding innerBinding, HeaderLayoutBinding headerBinding, CardView cardView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.innerBinding = innerBinding;
        this.headerBinding = headerBinding;
        this.cardView = cardView;
    }

    /**
     * The root must itself be a ConstraintLayout, because it is cast to one once all children are
     * found.
     */
    public static CardLayoutBinding bind(View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id = R.id.contentLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = R.id.innerLayout;
            View innerView = ViewBindings.findChildViewById(rootView, id);
            if (innerView != null) {
                InnerLayoutBinding innerBinding = InnerLayoutBinding.bind(innerView);
                int headerId = R.id.headerLayout;
                View headerView = ViewBindings.findChildViewById(rootView, headerId);
                if (headerView != null) {
                    HeaderLayoutBinding headerBinding = HeaderLayoutBinding.bind(headerView);
                    int cardViewId = R.id.cardView;
                    CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, cardViewId);
                    if (cardView != null) {
                        return new CardLayoutBinding((ConstraintLayout) rootView, constraintLayout, innerBinding, headerBinding, cardView);
                    }
                    // Reaching here means only the card view was absent: for example, with
                    // content, inner and header found but no cardView, the message names cardView.
                    id = cardViewId;
                } else {
                    id = headerId;
                }
            }
        }
        // If innerLayout was missing, id still holds the value set just before that lookup, so
        // each failure path names the view it could not find.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
