// Stand-in for AppLovin MAX's MaxRewardedAd (applovin-sdk is not served here): one instance per
// ad unit; never fills unless a test calls setFillForTest(true) (see FullscreenAd).
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd ad = instances.get(adUnitId);
        if (ad == null || ad.getActivity() != activity) {
            ad = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, ad);
        }
        return ad;
    }

    /** For tests only: whether interstitial and rewarded ads fill from now on. */
    public static void setFillForTest(boolean fills) {
        fill = fills;
    }

    public void setListener(MaxRewardedAdListener listener) {
        setAdListener(listener);
    }
}
