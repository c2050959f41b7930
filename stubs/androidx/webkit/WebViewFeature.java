// Stand-in for androidx.webkit's WebViewFeature (androidx.webkit:webkit is not served here): the
// two dark-mode features the web view asks about, answered from the platform's API level (the
// platform WebSettings methods WebSettingsCompat calls here exist from those levels on).
package androidx.webkit;

import android.os.Build;

public class WebViewFeature {
    public static final String FORCE_DARK = "FORCE_DARK";
    public static final String ALGORITHMIC_DARKENING = "ALGORITHMIC_DARKENING";

    private WebViewFeature() {
    }

    public static boolean isFeatureSupported(String feature) {
        // Answers from the API level alone, while androidx.webkit also asks the installed WebView
        // package.
        switch (feature) {
            case ALGORITHMIC_DARKENING:
                return Build.VERSION.SDK_INT >= 33;
            case FORCE_DARK:
                return Build.VERSION.SDK_INT >= 29;
            default:
                return false;
        }
    }
}
