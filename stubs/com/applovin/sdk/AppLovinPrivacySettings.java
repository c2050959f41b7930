// Stand-in for AppLovin MAX's AppLovinPrivacySettings (applovin-sdk is not served here): the
// consent flag is kept in memory.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static volatile boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) {
        hasUserConsent = consent;
    }
}
