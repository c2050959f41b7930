/*
 * View binding for banner_carousel, whose root is a LinearLayout. The inflate overloads inflate
 * the layout, add it to a parent when asked, and pass the root to bind. bind checks that
 * bannerList exists below that root before building the binding; when it is missing, a
 * NullPointerException names its resource.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout banner_carousel.
 */
public final class BannerCarouselBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView bannerList;

    private BannerCarouselBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView bannerList) {
        this.rootView = rootView;
        this.bannerList = bannerList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BannerCarouselBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML are not applied until a
        // caller adds the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerCarouselBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false and adding separately means root is always the inflated view, never
        // parent.
        View root = inflater.inflate(R.layout.banner_carousel, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static BannerCarouselBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        missingId: {
            id = R.id.bannerList;
            // findChildViewById searches the views below rootView, not rootView itself, and gives
            // null if rootView is not a ViewGroup.
            RecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);
            if (bannerList == null) {
                break missingId;
            }
            // bannerList is checked before the root is cast; a root that is not a LinearLayout
            // throws ClassCastException.
            return new BannerCarouselBinding((LinearLayout) rootView, bannerList);
        }
        // The failure builds its message from the id that was looked up last.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
