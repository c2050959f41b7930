/*
 * Prepares web view content in three ways: a JavaScript URL that pushes the page body down, dark
 * rendering that follows the system night mode, and the UI object. The UI object's base URL
 * depends on whether the page belongs to the site and whether the content override is on.
 */
package com.rensazo.recolor.app.webview;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rensazo.recolor.app.util.arch.ArchUi;
import com.rensazo.recolor.data.settings.SettingsRepoKt;

import unnamed.AppContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import androidx.webkit.WebSettingsCompat;
import unnamed.WebViewBinding;
import androidx.webkit.WebViewFeature;

public abstract class WebViewUiKt {
    public static final String marginScript(int marginTop) {
        return buildMarginScript(marginTop);
    }

    public static final void applyDarkMode(WebView receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        Resources resources = receiver.getResources();
        Integer uiMode = null;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                uiMode = configuration.uiMode;
            }
        }
        // When resources or configuration are missing, uiMode falls back to 1, whose night bits
        // are 0 (undefined). The algorithmic path then turns darkening off, and the force-dark
        // path picks auto.
        if (uiMode == null) {
            uiMode = 1;
        }
        int nightMode = uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Algorithmic darkening wins whenever it is supported, and is then set only if
        // isApi29OrLater() is true. Force dark is tried only when algorithmic darkening is
        // unsupported.
        if (WebViewFeature.isFeatureSupported("ALGORITHMIC_DARKENING")) {
            if (SettingsRepoKt.isApi29OrLater()) {
                boolean darkMode;
                WebSettings settings = receiver.getSettings();
                darkMode = nightMode == Configuration.UI_MODE_NIGHT_YES;
                WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, darkMode);
            }
        } else if (WebViewFeature.isFeatureSupported("FORCE_DARK")) {
            int forceDark;
            WebSettings settings = receiver.getSettings();

            // 0 = off, 1 = auto, 2 = on
            if (nightMode != Configuration.UI_MODE_NIGHT_NO) {
                // Any night value other than yes or no, such as undefined, maps to 1.
                forceDark = nightMode != Configuration.UI_MODE_NIGHT_YES ? 1 : 2;
            } else {
                forceDark = 0;
            }

            WebSettingsCompat.setForceDark(settings, forceDark);
        }
    }

    private static final String buildMarginScript(int marginTop) {
        // Loaded into a web view, the result sets the body's top margin: for 24 it sets "24px".
        // The trailing void 0 makes the expression yield undefined, so the page is not replaced by
        // the script's value.
        return "javascript:document.body.style.marginTop=\"" + marginTop + "px\"; void 0";
    }

    public static final ArchUi createWebViewUi(AppContext appContext, WebViewBinding viewBinding, String url, boolean allowBack, boolean showSubscription) {
        String baseUrl;
        Intrinsics.checkNotNullParameter(appContext, "<this>");
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        Intrinsics.checkNotNullParameter(url, "url");
        // The prefix test is case-sensitive. With the override off, the page base is always the
        // app's content base URL. With it on, a URL starting with the site prefix uses that prefix
        // as its base instead.
        boolean isSiteUrl = StringsKt.startsWith(url, "https://site.example", false);
        if (isSiteUrl) {
            baseUrl = "https://site.example";
        }
        else {
            baseUrl = appContext.getWebContentBaseUrl();
        }
        String pageBaseUrl = appContext.isWebContentOverrideEnable() ? baseUrl : null;
        if (pageBaseUrl == null) {
            pageBaseUrl = appContext.getWebContentBaseUrl();
        }
        return new WebViewUi(viewBinding, pageBaseUrl, url, allowBack, showSubscription);
    }
}
