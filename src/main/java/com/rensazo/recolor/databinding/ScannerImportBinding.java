/*
 * Binds the scanner_import screen: it finds the app bar and toolbar, then finds the included
 * content view and hands it to ScannerImportContentBinding.bind. The whole screen, nested cards
 * included, is checked in one call.
 */
package com.rensazo.recolor.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.rensazo.recolor.R;

/**
 * View binding of the layout scanner_import.
 */
public final class ScannerImportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * A nested binding rather than a view; its own fields reach the cards and the gallery button.
     */
    @NonNull
    public final ScannerImportContentBinding scanImportContent;

    private ScannerImportBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull ScannerImportContentBinding scanImportContent) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.scanImportContent = scanImportContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static ScannerImportBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.scanImportContent;
            // Only the included root is looked up here; its children are checked by the nested
            // bind.
            View scanImportContentView = ViewBindings.findChildViewById(rootView, id);
            if (scanImportContentView == null) {
                break missingId;
            }
            // A missing child inside the content throws from the nested bind, naming that child,
            // and is not caught here; that content root must also be a LinearLayout.
            ScannerImportContentBinding scanImportContent = ScannerImportContentBinding.bind(scanImportContentView);
            // This root must be a LinearLayout too, or the cast throws.
            return new ScannerImportBinding((LinearLayout) rootView, appBar, toolbar, scanImportContent);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
