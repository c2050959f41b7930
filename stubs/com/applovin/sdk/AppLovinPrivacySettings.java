// Stand-in for AppLovin MAX's AppLovinPrivacySettings (applovin-sdk is not served here): the
// consent flag is taken; no ad is served here for it to govern.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    /**
     * The consent flag is dropped here; the real SDK keeps it.
     */
    public static void setHasUserConsent(boolean consent, Context context) {
    }
}
