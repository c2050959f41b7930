/*
 * Binds the gallery_comment_report layout: a LinearLayout container and TextView labels for
 * harassment, inappropriate, threatening, galleryReportReasonUncolored and cancel. inflate builds
 * the tree and delegates to bind, which finds the six views in a fixed order and throws naming the
 * first id missing. A returned binding therefore always has every field set.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of the layout gallery_comment_report.
 */
public final class GalleryCommentReportBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Found by its own id below the root, so it is a descendant and never the root view itself.
     */
    @NonNull
    public final LinearLayout galleryOptionsBottomSheetReport;
    @NonNull
    public final TextView harassmentLabel;
    @NonNull
    public final TextView inappropriateLabel;
    @NonNull
    public final TextView threateningLabel;
    @NonNull
    public final TextView galleryReportReasonUncolored;
    @NonNull
    public final TextView reportCancelLabel;

    /**
     * Private and reached only from bind, after all six lookups have succeeded.
     */
    private GalleryCommentReportBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout galleryOptionsBottomSheetReport, @NonNull TextView harassmentLabel, @NonNull TextView inappropriateLabel, @NonNull TextView threateningLabel, @NonNull TextView galleryReportReasonUncolored, @NonNull TextView reportCancelLabel) {
        this.rootView = rootView;
        this.galleryOptionsBottomSheetReport = galleryOptionsBottomSheetReport;
        this.harassmentLabel = harassmentLabel;
        this.inappropriateLabel = inappropriateLabel;
        this.threateningLabel = threateningLabel;
        this.galleryReportReasonUncolored = galleryReportReasonUncolored;
        this.reportCancelLabel = reportCancelLabel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static GalleryCommentReportBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GalleryCommentReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached because attaching here would make inflate return parent. The root is
        // added afterwards, so bind gets the layout root.
        View root = inflater.inflate(R.layout.gallery_comment_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the views under rootView; the first one missing is named in the exception.
     */
    @NonNull
    public static GalleryCommentReportBinding bind(@NonNull View rootView) {
        // id holds the view id that was looked up last, for the error message
        int id;
        // A break jumps past the return to the throw. The block cannot be left any other way,
        // since its last statement returns.
        missingId: {
            id = R.id.galleryOptionsBottomSheetReport;
            LinearLayout galleryOptionsBottomSheetReport = ViewBindings.findChildViewById(rootView, id);
            if (galleryOptionsBottomSheetReport == null) {
                break missingId;
            }
            id = R.id.harassmentLabel;
            TextView harassmentLabel = ViewBindings.findChildViewById(rootView, id);
            if (harassmentLabel == null) {
                break missingId;
            }
            id = R.id.inappropriateLabel;
            TextView inappropriateLabel = ViewBindings.findChildViewById(rootView, id);
            if (inappropriateLabel == null) {
                break missingId;
            }
            id = R.id.threateningLabel;
            TextView threateningLabel = ViewBindings.findChildViewById(rootView, id);
            if (threateningLabel == null) {
                break missingId;
            }
            // Example: the three reason labels are found but galleryReportReasonUncolored is
            // absent. id is set to it here, and the message names it.
            id = R.id.galleryReportReasonUncolored;
            TextView galleryReportReasonUncolored = ViewBindings.findChildViewById(rootView, id);
            if (galleryReportReasonUncolored == null) {
                break missingId;
            }
            id = R.id.reportCancelLabel;
            TextView reportCancelLabel = ViewBindings.findChildViewById(rootView, id);
            if (reportCancelLabel == null) {
                break missingId;
            }
            // Casting the root to LinearLayout throws ClassCastException if the layout's root is
            // another type, even with all six children present.
            return new GalleryCommentReportBinding((LinearLayout) rootView, galleryOptionsBottomSheetReport, harassmentLabel, inappropriateLabel, threateningLabel, galleryReportReasonUncolored, reportCancelLabel);
        }
        // getResourceName gives the full package:id/name text for the failed id, and it is
        // computed only on the failure path.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
