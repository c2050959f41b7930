/*
 * Snackbar helper that limits how many lines the message text may show.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;

public abstract class SnackbarUtilsKt {

    public static final void setMaxLines2(final Snackbar snackbar, final int lines) {
        Intrinsics.checkNotNullParameter(snackbar, "<this>");
        // The message view is looked up by the Material library's snackbar_text id and cast to a
        // TextView.
        final TextView messageText = (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
        messageText.setMaxLines(lines);
    }
}
