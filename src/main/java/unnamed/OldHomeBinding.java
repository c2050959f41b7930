/*
 * Wraps the old home screen layout in typed fields: a CoordinatorLayout with an app bar, tabs, a
 * view pager, a search button, a content column and two included sections. inflate creates the
 * layout, and bind looks each view up in a fixed order. It binds the banner and the free-trial
 * stripe through their own binding classes, then builds the binding in the private constructor.
 * Either every view is found and the binding holds them all, or bind throws naming the first id it
 * could not find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the layout old_home.
 */
public final class OldHomeBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    /**
     * The included banner section, bound as a nested binding so its own views are reachable
     * through it.
     */
    @NonNull
    public final BannerSectionBinding bannerSection;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * The included free-trial stripe, likewise held as a nested binding.
     */
    @NonNull
    public final FreeTrialStripeContentBinding freeTrialStripeContent;
    @NonNull
    public final ImageButton searchButton;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final ViewPager viewPager;

    private OldHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull BannerSectionBinding bannerSection, @NonNull LinearLayout contentLayout, @NonNull FreeTrialStripeContentBinding freeTrialStripeContent, @NonNull ImageButton searchButton, @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.bannerSection = bannerSection;
        this.contentLayout = contentLayout;
        this.freeTrialStripeContent = freeTrialStripeContent;
        this.searchButton = searchButton;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OldHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OldHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params; the root is added below when attachToParent
        // is set.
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
        // Each missing view breaks out of this block; only a full set of views reaches the return.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.bannerSection;
            View bannerSectionView = ViewBindings.findChildViewById(rootView, id);
            if (bannerSectionView == null) {
                break missingId;
            }
            // The nested bind runs as soon as the view is found, so a view missing inside the
            // banner throws from BannerSectionBinding before the later ids here are checked.
            BannerSectionBinding bannerSection = BannerSectionBinding.bind(bannerSectionView);
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.freeTrialStripeContent;
            View freeTrialStripeContentView = ViewBindings.findChildViewById(rootView, id);
            if (freeTrialStripeContentView == null) {
                break missingId;
            }
            // As with the banner, the stripe's own views are checked here, before searchButton is
            // looked up.
            FreeTrialStripeContentBinding freeTrialStripeContent = FreeTrialStripeContentBinding.bind(freeTrialStripeContentView);
            id = R.id.searchButton;
            ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
            return new OldHomeBinding((CoordinatorLayout) rootView, appBar, bannerSection, contentLayout, freeTrialStripeContent, searchButton, tabs, viewPager);
        }
        // Example: with appBar and bannerSection found but contentLayout absent, id is
        // R.id.contentLayout, and its resource name ends the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
