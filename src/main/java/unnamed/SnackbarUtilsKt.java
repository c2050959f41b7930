package unnamed;

import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

public abstract class SnackbarUtilsKt {

    public static final void setMaxLines2(final Snackbar snackbar, final int lines) {
        Intrinsics.checkNotNullParameter(snackbar, "<this>");
        // Throws NullPointerException when no view with id Ids.snackbarText is found.
        final TextView messageText = (TextView) snackbar.G().findViewById(Ids.snackbarText);
        messageText.setMaxLines(lines);
    }
}
