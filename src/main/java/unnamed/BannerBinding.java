/*
 * View binding for the merge layout banner. inflate adds the layout's children to the given parent
 * and binds that parent as the root. bind finds the bannerList RecyclerView below the root and
 * builds the binding, or throws with the missing view's resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout banner.
 */
public final class BannerBinding implements ViewBinding {
    /**
     * Typed ViewGroup because the root is whichever parent the merge layout was inflated into.
     */
    @NonNull
    private final ViewGroup rootView;
    @NonNull
    public final RecyclerView bannerList;

    private BannerBinding(@NonNull ViewGroup rootView, @NonNull RecyclerView bannerList) {
        this.rootView = rootView;
        this.bannerList = bannerList;
    }

    @Override
    @NonNull
    public ViewGroup getRoot() {
        return this.rootView;
    }

    /**
     * Inflates the merge layout into parent, which becomes the root.
     */
    @NonNull
    public static BannerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A merge layout cannot be inflated without a parent, so a null parent is rejected first.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This inflate overload attaches to parent and returns it, so parent is what bind
        // receives.
        inflater.inflate(R.layout.banner, parent);
        return bind(parent);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static BannerBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The labelled block lets a failed lookup break to the shared error path below, with id
        // still holding the id it looked up.
        missingId: {
            id = R.id.bannerList;
            RecyclerView bannerList = ViewBindings.findChildViewById(rootView, id);
            if (bannerList == null) {
                break missingId;
            }
            return new BannerBinding((ViewGroup) rootView, bannerList);
        }
        // getResourceName gives the full name, like pkg:id/bannerList, so the message names the
        // missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
