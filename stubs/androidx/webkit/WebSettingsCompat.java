// Stand-in for androidx.webkit's WebSettingsCompat (androidx.webkit:webkit is not served here):
// the two dark-mode settings, set on the platform WebSettings where its API level has them
// (WebViewFeature says which).
package androidx.webkit;

import android.os.Build;
import android.webkit.WebSettings;

public class WebSettingsCompat {
    public static final int FORCE_DARK_OFF = 0;
    public static final int FORCE_DARK_AUTO = 1;
    public static final int FORCE_DARK_ON = 2;

    private WebSettingsCompat() {
    }

    /**
     * Each setter here does nothing below its level, where androidx.webkit throws
     * UnsupportedOperationException.
     */
    public static void setAlgorithmicDarkeningAllowed(WebSettings settings, boolean allow) {
        if (Build.VERSION.SDK_INT >= 33) {
            settings.setAlgorithmicDarkeningAllowed(allow);
        }
    }

    @SuppressWarnings("deprecation")
    public static void setForceDark(WebSettings settings, int forceDarkMode) {
        if (Build.VERSION.SDK_INT >= 29) {
            settings.setForceDark(forceDarkMode);
        }
    }
}
