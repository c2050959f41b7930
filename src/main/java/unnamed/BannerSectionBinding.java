/*
 * Gives typed access to the banner_section layout, whose only bound child is an
 * AutoScrollingBannerCarousel. inflate builds the tree, and bind looks the carousel up by id under
 * the root. Every path to an instance goes through bind, so a layout without the carousel fails
 * with an exception naming the missing id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.rensazo.recolor.app.util.view.custom.AutoScrollingBannerCarousel;

/**
 * View binding of the layout banner_section.
 */
public final class BannerSectionBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AutoScrollingBannerCarousel bannerView;

    private BannerSectionBinding(@NonNull FrameLayout rootView, @NonNull AutoScrollingBannerCarousel bannerView) {
        this.rootView = rootView;
        this.bannerView = bannerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BannerSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is the layout root, not parent;
        // the optional addView below attaches it afterwards.
        View root = inflater.inflate(R.layout.banner_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static BannerSectionBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.bannerView;
            // The lookup searches the root's descendants at any depth. The result is typed by
            // assignment, so a view with this id but of another class fails with a
            // ClassCastException.
            AutoScrollingBannerCarousel bannerView = ViewBindings.findChildViewById(rootView, id);
            if (bannerView == null) {
                break missingId;
            }
            // The root must be a FrameLayout for this cast to pass.
            return new BannerSectionBinding((FrameLayout) rootView, bannerView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
