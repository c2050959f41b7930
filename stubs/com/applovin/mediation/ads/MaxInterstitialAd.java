// Stand-in for AppLovin MAX's MaxInterstitialAd (applovin-sdk is not served here): never fills
// unless a test calls setFillForTest(true) (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    /** For tests only: whether interstitial and rewarded ads fill from now on. */
    public static void setFillForTest(boolean fills) {
        fill = fills;
    }

    public void setListener(MaxAdListener listener) {
        setAdListener(listener);
    }
}
