/*
 * Inflates scanner_crop and binds its toolbar, app bar, next button and effect RecyclerView, plus
 * a scannerContent view wrapped in its own ScannerContentBinding. inflate always passes the root
 * through bind. bind looks the views up in a fixed order and throws on the first one missing, so
 * every field is set once the binding exists.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding of the layout scanner_crop.
 */
public final class EffectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ScannerContentBinding scannerContent;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final RecyclerView effectList;

    private EffectBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ScannerContentBinding scannerContent, @NonNull AppBarLayout appBar, @NonNull Button nextButton, @NonNull RecyclerView effectList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scannerContent = scannerContent;
        this.appBar = appBar;
        this.nextButton = nextButton;
        this.effectList = effectList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static EffectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EffectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's root rather than the parent, and that
        // root is what bind casts to LinearLayout. addView below does the attaching.
        View root = inflater.inflate(R.layout.scanner_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static EffectBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // Lookups run in the order toolbar, scannerContent, appBar, nextButton, effectList. With
        // both appBar and effectList absent, the message names appBar.
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.scannerContent;
            // The scannerContent view is found as a plain View by its id and is then handed to
            // ScannerContentBinding.bind.
            View scannerContentView = ViewBindings.findChildViewById(rootView, id);
            if (scannerContentView == null) {
                break missingId;
            }
            // Anything ScannerContentBinding.bind throws escapes here, before appBar and the later
            // views are looked up, and skips the message built below.
            ScannerContentBinding scannerContent = ScannerContentBinding.bind(scannerContentView);
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.nextButton;
            Button nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.effectList;
            RecyclerView effectList = ViewBindings.findChildViewById(rootView, id);
            if (effectList == null) {
                break missingId;
            }
            return new EffectBinding((LinearLayout) rootView, toolbar, scannerContent, appBar, nextButton, effectList);
        }
        // id still holds the lookup that returned null, so getResourceName yields that view's full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
