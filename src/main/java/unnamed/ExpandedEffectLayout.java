/*
 * Binds the finalize effects sheet, a FrameLayout root, to its nine required children: one
 * LinearLayout, four RecyclerViews and four Buttons. There is no inflate here; a binding is built
 * by calling bind on an existing view tree, as FinalizeBinding does for its
 * effectsBottomSheetView. bind looks every id up in a fixed order and throws for the first one
 * missing, so the one layout must hold both the 2D lists with their toggle buttons and the 3D
 * effectsList for binding to succeed.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout finalize_effects_bottom_sheet (finalize's effects sheet: the 2D UI's look, lut and outline
 * lists with their toggles, the 3D UI's one list with its info buttons).
 */
public final class ExpandedEffectLayout implements ViewBinding {
    /**
     * Reached through getRoot; the public children are final and never null once bind returns.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout effectsBottomSheet;
    @NonNull
    public final RecyclerView effectsList;
    @NonNull
    public final Button filterButton;
    @NonNull
    public final Button outlineButton;
    @NonNull
    public final RecyclerView lookList;
    @NonNull
    public final RecyclerView lutList;
    @NonNull
    public final RecyclerView outlineList;
    @NonNull
    public final Button lookButton;
    @NonNull
    public final Button lutButton;

    /**
     * The constructor is private, so bind is the only way to build one and no instance exists with
     * a missing child.
     */
    private ExpandedEffectLayout(@NonNull FrameLayout rootView, @NonNull LinearLayout effectsBottomSheet, @NonNull RecyclerView effectsList, @NonNull Button filterButton, @NonNull Button outlineButton, @NonNull RecyclerView lookList, @NonNull RecyclerView lutList, @NonNull RecyclerView outlineList, @NonNull Button lookButton, @NonNull Button lutButton) {
        this.rootView = rootView;
        this.effectsBottomSheet = effectsBottomSheet;
        this.effectsList = effectsList;
        this.filterButton = filterButton;
        this.outlineButton = outlineButton;
        this.lookList = lookList;
        this.lutList = lutList;
        this.outlineList = outlineList;
        this.lookButton = lookButton;
        this.lutButton = lutButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ExpandedEffectLayout bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was not
        // found; findChildViewById looks only below rootView, never at rootView itself.
        missingId: {
            id = R.id.effectsBottomSheet;
            LinearLayout effectsBottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (effectsBottomSheet == null) {
                break missingId;
            }
            id = R.id.effectsList;
            RecyclerView effectsList = ViewBindings.findChildViewById(rootView, id);
            if (effectsList == null) {
                break missingId;
            }
            id = R.id.filterButton;
            Button filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }
            id = R.id.outlineButton;
            Button outlineButton = ViewBindings.findChildViewById(rootView, id);
            if (outlineButton == null) {
                break missingId;
            }
            id = R.id.lookList;
            RecyclerView lookList = ViewBindings.findChildViewById(rootView, id);
            if (lookList == null) {
                break missingId;
            }
            id = R.id.lutList;
            RecyclerView lutList = ViewBindings.findChildViewById(rootView, id);
            if (lutList == null) {
                break missingId;
            }
            id = R.id.outlineList;
            RecyclerView outlineList = ViewBindings.findChildViewById(rootView, id);
            if (outlineList == null) {
                break missingId;
            }
            id = R.id.lookButton;
            Button lookButton = ViewBindings.findChildViewById(rootView, id);
            if (lookButton == null) {
                break missingId;
            }
            id = R.id.lutButton;
            Button lutButton = ViewBindings.findChildViewById(rootView, id);
            if (lutButton == null) {
                break missingId;
            }
            // The root cast requires a FrameLayout; any other root throws ClassCastException even
            // when all nine children were found.
            return new ExpandedEffectLayout((FrameLayout) rootView, effectsBottomSheet, effectsList, filterButton, outlineButton, lookList, lutList, outlineList, lookButton, lutButton);
        }
        // Example: everything found up to lookButton but no lutButton leaves id at R.id.lutButton,
        // and getResourceName turns it into its package:id/lutButton form for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
