/*
 * Typed references to the myworks views of the tabbed variant: toolbar, tabs, pager and import
 * button. inflate creates the tree and passes it to bind, which checks the four ids in order and
 * throws on the first absent one, so a built binding never holds a null field.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of the layout myworks.
 */
public final class MyworksBinding implements ViewBinding {
    /**
     * The given root is cast to LinearLayout in bind, so any other root type fails that cast.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final FloatingActionButton importFab;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TabLayout tabs;

    private MyworksBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton importFab, @NonNull Toolbar toolbar, @NonNull ViewPager pager, @NonNull TabLayout tabs) {
        this.rootView = rootView;
        this.importFab = importFab;
        this.toolbar = toolbar;
        this.pager = pager;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static MyworksBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is neither attached nor given layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MyworksBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the inflated root, and the addView below
        // attaches it instead; that needs a non-null parent whenever attachToParent is true.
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
    public static MyworksBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A null lookup leaves the block early, so the constructor runs only when all four views
        // exist.
        missingId: {
            id = R.id.importFab;
            FloatingActionButton importFab = ViewBindings.findChildViewById(rootView, id);
            if (importFab == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            return new MyworksBinding((LinearLayout) rootView, importFab, toolbar, pager, tabs);
        }
        // For example, a layout without tabs stops at the fourth lookup, and the message names the
        // tabs id.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
