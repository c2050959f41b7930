/*
 * Binds gallery_post_report, a FrameLayout whose bottom sheet holds four report-reason labels and
 * a cancel label. inflate builds the tree and passes it to bind, which finds the six children in a
 * fixed order. If all six are found, bind returns a binding. The first absent view ends the search
 * with a NullPointerException carrying its resource name.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_post_report.
 */
public final class GalleryPostReportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;
    /**
     * This is the sheet container under the FrameLayout root. The labels are looked up from the
     * root, not from this view.
     */
    @NonNull
    public final LinearLayout galleryOptionsBottomSheetReport;
    @NonNull
    public final TextView reportHarassmentLabel;
    @NonNull
    public final TextView reportInappropriateLabel;
    @NonNull
    public final TextView reportThreateningLabel;
    @NonNull
    public final TextView reportUncoloredLabel;
    @NonNull
    public final TextView galleryCancelReportLabel;

    /**
     * The constructor is private, so bind is the only way to build one, and it passes six views it
     * has checked for null.
     */
    private GalleryPostReportBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout galleryOptionsBottomSheetReport, @NonNull TextView reportHarassmentLabel, @NonNull TextView reportInappropriateLabel, @NonNull TextView reportThreateningLabel, @NonNull TextView reportUncoloredLabel, @NonNull TextView galleryCancelReportLabel) {
        this.rootView = rootView;
        this.galleryOptionsBottomSheetReport = galleryOptionsBottomSheetReport;
        this.reportHarassmentLabel = reportHarassmentLabel;
        this.reportInappropriateLabel = reportInappropriateLabel;
        this.reportThreateningLabel = reportThreateningLabel;
        this.reportUncoloredLabel = reportUncoloredLabel;
        this.galleryCancelReportLabel = galleryCancelReportLabel;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryPostReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryPostReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches root. When attachToParent is true, the addView below does,
        // and a null parent then throws.
        View root = inflater.inflate(R.layout.gallery_post_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryPostReportBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // The order is the sheet, then the harassment, inappropriate, threatening, uncolored and
        // cancel labels. Views after a missing one are not searched.
        missingId: {
            id = R.id.galleryOptionsBottomSheetReport;
            // The search runs over rootView's descendants, so rootView's own id is not checked.
            LinearLayout galleryOptionsBottomSheetReport = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsBottomSheetReport == null) {
                break missingId;
            }
            id = R.id.reportHarassmentLabel;
            TextView reportHarassmentLabel = ViewBindings.findChildViewById(rootView, id);
            if (reportHarassmentLabel == null) {
                break missingId;
            }
            id = R.id.reportInappropriateLabel;
            TextView reportInappropriateLabel = ViewBindings.findChildViewById(rootView, id);
            if (reportInappropriateLabel == null) {
                break missingId;
            }
            id = R.id.reportThreateningLabel;
            TextView reportThreateningLabel = ViewBindings.findChildViewById(rootView, id);
            if (reportThreateningLabel == null) {
                break missingId;
            }
            // Worked case: if only reportUncoloredLabel is absent, the first four lookups pass and
            // id becomes R.id.reportUncoloredLabel. galleryCancelReportLabel is then never looked
            // up.
            id = R.id.reportUncoloredLabel;
            TextView reportUncoloredLabel = ViewBindings.findChildViewById(rootView, id);
            if (reportUncoloredLabel == null) {
                break missingId;
            }
            id = R.id.galleryCancelReportLabel;
            TextView galleryCancelReportLabel = ViewBindings.findChildViewById(rootView, id);
            if (galleryCancelReportLabel == null) {
                break missingId;
            }
            // Reached only when all six views are found. A root that is not a FrameLayout throws
            // ClassCastException here.
            return new GalleryPostReportBinding((FrameLayout) rootView, galleryOptionsBottomSheetReport, reportHarassmentLabel, reportInappropriateLabel, reportThreateningLabel, reportUncoloredLabel, galleryCancelReportLabel);
        }
        // id here is whichever lookup broke out of the block, so the message names exactly one
        // view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}

