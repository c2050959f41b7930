/*
 * Holds typed references to the sixteen views of the dialog_premium layout below a LinearLayout
 * root: purchase buttons, texts, two lists, an image, a cancel button and the scroll container.
 * Both inflate overloads build the tree and hand its root to bind, the only place views are looked
 * up. bind checks every id in one fixed order and returns only when all were found, so each public
 * field is non-null for the binding's lifetime. The fields are final, so a binding never switches
 * to the views of another tree; re-inflating means building a new binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.app.util.view.custom.PurchaseButton;

/**
 * View binding of the layout dialog_premium.
 */
public final class PremiumBinding implements ViewBinding {
    /**
     * The root is private and exposed through getRoot, which narrows the ViewBinding return type
     * to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView featureList;
    /**
     * freeTrialButton and the two subscription buttons share the PurchaseButton type. Only their
     * ids decide which field receives which button.
     */
    @NonNull
    public final PurchaseButton freeTrialButton;
    @NonNull
    public final PurchaseButton purchaseMonthlySubscription;
    @NonNull
    public final PurchaseButton purchaseAnnualSubscription;
    @NonNull
    public final TextView billingText;
    @NonNull
    public final FrameLayout contentContainer;
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView termAndService;
    @NonNull
    public final ImageButton premiumDialogCancel;
    @NonNull
    public final TextView subscriptionDetailsText;
    /**
     * featureList and recycler are both RecyclerViews and are told apart only by their ids.
     */
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final TextView freeTrialBadge;
    @NonNull
    public final TextView freeTrialDescription;
    @NonNull
    public final TextView toggleText;
    @NonNull
    public final TextView headline;
    @NonNull
    public final ScrollView scrollView;

    /**
     * The constructor is private, so instances come only from bind, which has checked every
     * argument for null and passes them in field order.
     */
    private PremiumBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView featureList, @NonNull PurchaseButton freeTrialButton, @NonNull PurchaseButton purchaseMonthlySubscription, @NonNull PurchaseButton purchaseAnnualSubscription, @NonNull TextView billingText, @NonNull FrameLayout contentContainer, @NonNull ImageView backgroundImage, @NonNull TextView termAndService, @NonNull ImageButton premiumDialogCancel, @NonNull TextView subscriptionDetailsText, @NonNull RecyclerView recycler, @NonNull TextView freeTrialBadge, @NonNull TextView freeTrialDescription, @NonNull TextView toggleText, @NonNull TextView headline, @NonNull ScrollView scrollView) {
        this.rootView = rootView;
        this.featureList = featureList;
        this.freeTrialButton = freeTrialButton;
        this.purchaseMonthlySubscription = purchaseMonthlySubscription;
        this.purchaseAnnualSubscription = purchaseAnnualSubscription;
        this.billingText = billingText;
        this.contentContainer = contentContainer;
        this.backgroundImage = backgroundImage;
        this.termAndService = termAndService;
        this.premiumDialogCancel = premiumDialogCancel;
        this.subscriptionDetailsText = subscriptionDetailsText;
        this.recycler = recycler;
        this.freeTrialBadge = freeTrialBadge;
        this.freeTrialDescription = freeTrialDescription;
        this.toggleText = toggleText;
        this.headline = headline;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PremiumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself. If parent
        // is given, it still supplies that root's layout params.
        View root = inflater.inflate(R.layout.dialog_premium, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static PremiumBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            // Lookups run in field order, and the first absent view ends the block, so later views
            // are never searched. For example, if headline is missing, the fourteen lookups before
            // it succeed, id ends as R.id.headline, and scrollView is never looked for.
            id = R.id.featureList;
            RecyclerView featureList = ViewBindings.findChildViewById(rootView, id);
            if (featureList == null) {
                break missingId;
            }
            id = R.id.freeTrialButton;
            // findChildViewById returns the view cast to the local variable's class. A view that
            // has this id but a different class fails with ClassCastException, not with the
            // missing-view message.
            PurchaseButton freeTrialButton = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialButton == null) {
                break missingId;
            }
            id = R.id.purchaseMonthlySubscription;
            PurchaseButton purchaseMonthlySubscription = ViewBindings.findChildViewById(rootView, id);
            if (purchaseMonthlySubscription == null) {
                break missingId;
            }
            id = R.id.purchaseAnnualSubscription;
            PurchaseButton purchaseAnnualSubscription = ViewBindings.findChildViewById(rootView, id);
            if (purchaseAnnualSubscription == null) {
                break missingId;
            }
            id = R.id.billingText;
            TextView billingText = ViewBindings.findChildViewById(rootView, id);
            if (billingText == null) {
                break missingId;
            }
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }
            id = R.id.backgroundImage;
            ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
            if (backgroundImage == null) {
                break missingId;
            }
            id = R.id.termAndService;
            TextView termAndService = ViewBindings.findChildViewById(rootView, id);
            if (termAndService == null) {
                break missingId;
            }
            id = R.id.premiumDialogCancel;
            ImageButton premiumDialogCancel = ViewBindings.findChildViewById(rootView, id);
            if (premiumDialogCancel == null) {
                break missingId;
            }
            id = R.id.subscriptionDetailsText;
            TextView subscriptionDetailsText = ViewBindings.findChildViewById(rootView, id);
            if (subscriptionDetailsText == null) {
                break missingId;
            }
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }
            id = R.id.freeTrialBadge;
            TextView freeTrialBadge = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialBadge == null) {
                break missingId;
            }
            id = R.id.freeTrialDescription;
            TextView freeTrialDescription = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialDescription == null) {
                break missingId;
            }
            id = R.id.toggleText;
            TextView toggleText = ViewBindings.findChildViewById(rootView, id);
            if (toggleText == null) {
                break missingId;
            }
            id = R.id.headline;
            TextView headline = ViewBindings.findChildViewById(rootView, id);
            if (headline == null) {
                break missingId;
            }
            // scrollView is checked last, so its absence is reported only when all fifteen other
            // views exist.
            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            // The root cast requires a LinearLayout. The arguments follow the constructor's order,
            // and because several of them share a type, that order is what keeps each view in its
            // own field.
            return new PremiumBinding((LinearLayout) rootView, featureList, freeTrialButton, purchaseMonthlySubscription, purchaseAnnualSubscription, billingText, contentContainer, backgroundImage, termAndService, premiumDialogCancel, subscriptionDetailsText, recycler, freeTrialBadge, freeTrialDescription, toggleText, headline, scrollView);
        }
        // The last assigned id is turned into its full resource name for the message. The
        // exception is unchecked, so callers of inflate receive it without declaring it.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
