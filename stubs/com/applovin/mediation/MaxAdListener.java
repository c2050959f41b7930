// Stand-in for AppLovin MAX's MaxAdListener (applovin-sdk is not served here). The app's code was
// written against two SDK generations: failures come with a MaxError (newer) or an int code
// (older). Both forms are here as empty defaults, the stand-in ads call both, and each listener
// overrides the one it knows.
package com.applovin.mediation;

public interface MaxAdListener {
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdHidden(MaxAd ad);

    void onAdClicked(MaxAd ad);

    /**
     * AppLovin's SDK declares its failure callbacks abstract, with no defaults.
     */
    default void onAdLoadFailed(String adUnitId, MaxError error) {
    }

    default void onAdLoadFailed(String adUnitId, int errorCode) {
    }

    default void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    default void onAdDisplayFailed(MaxAd ad, int errorCode) {
    }
}
