/*
 * Binds the gallery_silos layout to its LinearLayout root and the one child it looks up, a
 * RecyclerView. The inflate overloads feed bind, which needs no labelled block because there is a
 * single lookup and it throws in place.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_silos: the gallery's row of silo cards.
 */
public final class SiloItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final RecyclerView siloList;

    private SiloItemBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView siloList) {
        this.rootView = rootView;
        this.siloList = siloList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SiloItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SiloItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params; attaching is left to addView below, which throws
        // NullPointerException for a null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.gallery_silos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static SiloItemBinding bind(@NonNull View rootView) {
        int id = R.id.siloList;
        RecyclerView siloList = ViewBindings.findChildViewById(rootView, id);
        if (siloList == null) {
            // The message carries the id's full resource name, so a layout without this list names
            // R.id.siloList.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the inflated root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return new SiloItemBinding((LinearLayout) rootView, siloList);
    }
}
