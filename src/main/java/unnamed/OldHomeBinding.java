package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

/**
 * View binding of the layout old_home.
 */
public final class OldHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FreeTrialStripeContentBinding freeTrialStripeContent;
    @NonNull
    public final ViewPager viewPager;

    private OldHomeBinding(@NonNull LinearLayout rootView, @NonNull FreeTrialStripeContentBinding freeTrialStripeContent, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.freeTrialStripeContent = freeTrialStripeContent;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OldHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OldHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.old_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static OldHomeBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.freeTrialStripeContent;
            View freeTrialStripeContentView = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialStripeContentView == null) {
                break missingId;
            }
            FreeTrialStripeContentBinding freeTrialStripeContent = FreeTrialStripeContentBinding.bind(freeTrialStripeContentView);
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            return new OldHomeBinding((LinearLayout) rootView, freeTrialStripeContent, viewPager);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
