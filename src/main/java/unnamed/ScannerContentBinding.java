/*
 * Inflates scanner_content and holds typed references to its root LinearLayout and its two child
 * views. Both inflate variants lead into bind, which looks each child up by id once, so callers
 * read fields instead of searching the tree. ScannerCropBinding also calls bind on its included
 * scannerContent view, so this layout's ids and root type must suit both uses.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.rensazo.recolor.app.util.view.gl.ScannerView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout scanner_content.
 */
public final class ScannerContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ScannerView scannerView;
    @NonNull
    public final ConstraintLayout constraintLayout;

    private ScannerContentBinding(@NonNull LinearLayout rootView, @NonNull ScannerView scannerView, @NonNull ConstraintLayout constraintLayout) {
        this.rootView = rootView;
        this.scannerView = scannerView;
        this.constraintLayout = constraintLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ScannerContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScannerContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view afterwards, so bind always gets the
        // layout's own root; inflating with attach true would return the parent instead.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.scanner_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ScannerContentBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The labelled block lets each failed lookup jump straight to the single throw below.
        missingId: {
            id = R.id.scannerView;
            ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
            if (scannerView == null) {
                break missingId;
            }
            id = R.id.constraintLayout;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a LinearLayout; any other root throws
            // ClassCastException here.
            return new ScannerContentBinding((LinearLayout) rootView, scannerView, constraintLayout);
        }
        // Reached only when a lookup returned null; getResourceName turns the int id into a
        // readable "package:id/name" form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
