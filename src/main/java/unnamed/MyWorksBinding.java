/*
 * Holds typed references to the myworks layout's views, found once by id so callers need no
 * findViewById. The inflate overloads build the view tree and hand it to bind, which looks up each
 * child in a fixed order and either builds the binding or throws. The profile section is a nested
 * MyworksProfileBinding bound from the view found under the profile id, so that class's own bind
 * checks its children.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * View binding of the layout myworks.
 */
public final class MyWorksBinding implements ViewBinding {
    /**
     * bind casts the given root to LinearLayout, so a root of any other type fails there with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final CoordinatorLayout statusBarBackground;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;
    /**
     * Built by MyworksProfileBinding.bind over the view found by R.id.profile, so it is never null
     * once this binding exists.
     */
    @NonNull
    public final MyworksProfileBinding profile;
    @NonNull
    public final ImageView settingsButton;
    @NonNull
    public final FrameLayout contentBackground;
    @NonNull
    public final ViewPager pager;

    private MyWorksBinding(@NonNull LinearLayout rootView, @NonNull CoordinatorLayout statusBarBackground, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MyworksProfileBinding profile, @NonNull ImageView settingsButton, @NonNull FrameLayout contentBackground, @NonNull ViewPager pager) {
        this.rootView = rootView;
        this.statusBarBackground = statusBarBackground;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.profile = profile;
        this.settingsButton = settingsButton;
        this.contentBackground = contentBackground;
        this.pager = pager;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyWorksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is attached nowhere and gets no layout params from
        // a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyWorksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps the returned root the inflated view,
        // while parent still supplies its layout params; with attachToParent true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.myworks, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static MyWorksBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Each null lookup breaks out of this block, skipping the remaining lookups and the
        // constructor, and falls through to the throw below.
        missingId: {
            id = R.id.statusBarBackground;
            CoordinatorLayout statusBarBackground = ViewBindings.findChildViewById(rootView, id);
            if (statusBarBackground == null) {
                break missingId;
            }
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }
            id = R.id.profile;
            View profileView = ViewBindings.findChildViewById(rootView, id);
            if (profileView == null) {
                break missingId;
            }
            // If a view is missing inside the profile section, this nested bind throws and names
            // that inner id, before settingsButton is even looked up.
            MyworksProfileBinding profile = MyworksProfileBinding.bind(profileView);
            id = R.id.settingsButton;
            ImageView settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }
            id = R.id.contentBackground;
            FrameLayout contentBackground = ViewBindings.findChildViewById(rootView, id);
            if (contentBackground == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            return new MyWorksBinding((LinearLayout) rootView, statusBarBackground, appBar, collapsingToolbar, profile, settingsButton, contentBackground, pager);
        }
        // getResourceName gives the full package:type/entry form, so a missing pager yields a
        // message ending in id/pager.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
