// Stand-in for AppLovin MAX's MaxRewardedAdListener (applovin-sdk is not served here). The
// video started/completed callbacks of the older SDK are empty defaults.
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);

    /**
     * Abstract, not default, in AppLovin's SDKs that have it.
     */
    default void onRewardedVideoStarted(MaxAd ad) {
    }

    default void onRewardedVideoCompleted(MaxAd ad) {
    }
}
