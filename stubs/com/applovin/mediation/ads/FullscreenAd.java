// Part of the AppLovin MAX stand-in (applovin-sdk is not served here): what MaxInterstitialAd and
// MaxRewardedAd share. Ads never fill: loadAd() reports a load failure to the listener, on the main
// thread, unless a test called setFillForTest(true); then the ad loads and showAd() displays it,
// rewards it (rewarded ads) and hides it at once.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

abstract class FullscreenAd {
    /** The int code the older listeners get: no ad to show. */
    private static final int NO_FILL = 204;

    static volatile boolean fill;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private MaxAd loaded;

    FullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    void setAdListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void loadAd() {
        main.post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                // Any fill flag set from a test decides the outcome, and no request is made; the
                // real SDK asks its ad networks for an ad.
                if (fill) {
                    loaded = new MaxAd() {
                    };
                    if (l != null) {
                        l.onAdLoaded(loaded);
                    }
                } else if (l != null) {
                    l.onAdLoadFailed(adUnitId, new MaxError() {
                    });
                    l.onAdLoadFailed(adUnitId, NO_FILL);
                }
            }
        });
    }

    public void showAd(Activity activity) {
        showAd();
    }

    public void showAd() {
        final MaxAd ad = loaded;
        main.post(new Runnable() {
            @Override
            public void run() {
                MaxAdListener l = listener;
                if (ad == null) {
                    if (l != null) {
                        l.onAdDisplayFailed(new MaxAd() {
                        }, new MaxError() {
                        });
                        l.onAdDisplayFailed(new MaxAd() {
                        }, NO_FILL);
                    }
                    return;
                }
                loaded = null;
                if (l == null) {
                    return;
                }
                // The real SDK shows a fullscreen ad and calls onAdHidden only when the user
                // closes it; here every callback runs at once.
                l.onAdDisplayed(ad);
                if (l instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) l).onRewardedVideoStarted(ad);
                    ((MaxRewardedAdListener) l).onRewardedVideoCompleted(ad);
                    ((MaxRewardedAdListener) l).onUserRewarded(ad, new MaxReward() {
                    });
                }
                // a listener may have been replaced or cleared by the callbacks above
                if (listener != null) {
                    listener.onAdHidden(ad);
                }
            }
        });
    }
}
