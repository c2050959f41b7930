/*
 * Wraps a MaxInterstitialAd behind InterstitialAds, turning its listener callbacks into Deferred
 * results. Each call installs a new listener on the shared ad, replacing the previous one, so only
 * the latest showAdAsync or loadAdAsync call receives callbacks. Failed loads retry after a
 * doubling delay held in retryDelay, which both methods share and which resets on any successful
 * load. Loads are launched on the main dispatcher through scope, and cancel stops those launches
 * and detaches the listener.
 */
package com.rensazo.recolor.app.ads.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.rensazo.recolor.data.prefs.Prefs
import kotlin.math.min
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdDisplayFailed
import unnamed.AdDisplayed
import unnamed.AdHidden
import unnamed.EventPrefKey
import unnamed.InterstitialAds
import com.rensazo.recolor.data.retention.RetentionMetricsRepo
import com.rensazo.recolor.domain.util.functional.either.Right

class ApplovinInterstitialAds(
    private val interstitialAd: MaxInterstitialAd,
    private val retentionMetricsRepo: RetentionMetricsRepo,
    private val eventPrefs: Prefs,
    val scope: CoroutineScope
) : InterstitialAds {
    /**
     * Retry delay in milliseconds: starts at 1000, doubles on each failed load up to 64000, and
     * returns to 1000 on a successful load.
     */
    private var retryDelay = 1000L

    override fun showAdAsync(): Deferred<Right<Any>> {
        val deferred = CompletableDeferred<Right<Any>>()

        interstitialAd.setListener(
            object : MaxAdListener {
                override fun onAdLoaded(p0: MaxAd) {
                    this@ApplovinInterstitialAds.retryDelay = 1000L

                    // A load started by showAdAsync shows the ad as soon as it arrives, so the
                    // deferred resolves only after a display outcome.
                    interstitialAd.showAd(interstitialAd.activity)
                }

                override fun onAdLoadFailed(p0: String, p1: MaxError) {
                    scope.launch(Dispatchers.Default) {
                        // Exponential backoff, capped at 64 seconds
                        this@ApplovinInterstitialAds.retryDelay = min(64000L, retryDelay * 2)

                        // From a reset state, consecutive failures wait 2000, 4000, 8000 and so
                        // on, reaching the 64000 cap at the sixth failure.
                        delay(retryDelay)

                        scope.launch(Dispatchers.Main) {
                            interstitialAd.loadAd()
                        }
                    }
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    eventPrefs.edit { putLong(EventPrefKey.LastInterstitialShown, System.currentTimeMillis()) }

                    retentionMetricsRepo.interstitialAdViewed()

                    // The deferred resolves when the ad appears, not when it closes; detaching the
                    // listener means onAdHidden for this ad no longer reaches it.
                    deferred.complete(Right(AdDisplayed))
                    interstitialAd.setListener(null)
                }

                // A display failure still completes with a Right value, so callers never see an
                // error, and a reload is queued so a later call may find a ready ad.
                override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {
                    scope.launch(Dispatchers.Main) {
                        interstitialAd.loadAd()
                    }

                    deferred.complete(Right(AdDisplayFailed))
                    interstitialAd.setListener(null)
                }

                override fun onAdHidden(p0: MaxAd) {
                    // Queues a reload after the ad closes so the next showAdAsync can usually show
                    // at once.
                    scope.launch(Dispatchers.Main) {
                        interstitialAd.loadAd()
                    }

                    deferred.complete(Right(AdHidden))
                    interstitialAd.setListener(null)
                }

                override fun onAdClicked(p0: MaxAd) {
                }
            }
        )

        // A cached ad is shown immediately; otherwise onAdLoaded above shows it after loading.
        if (interstitialAd.isReady) {
            interstitialAd.showAd(interstitialAd.activity)
        } else {
            scope.launch(Dispatchers.Main) {
                interstitialAd.loadAd()
            }
        }

        return deferred
    }

    override fun loadAdAsync(): Deferred<Right<Boolean>> {
        val deferred = CompletableDeferred<Right<Boolean>>()

        interstitialAd.setListener(
            object : MaxAdListener {
                override fun onAdLoaded(p0: MaxAd) {
                    this@ApplovinInterstitialAds.retryDelay = 1000L

                    // The listener stays attached after success until another call or cancel
                    // replaces it.
                    deferred.complete(Right(true))
                }

                override fun onAdDisplayed(p0: MaxAd) {}

                override fun onAdHidden(p0: MaxAd) {}

                override fun onAdClicked(p0: MaxAd) {}

                // Load failures never complete the deferred; it stays pending until a retry
                // succeeds or cancel runs.
                override fun onAdLoadFailed(p0: String, p1: MaxError) {
                    scope.launch(Dispatchers.Default) {
                        // Exponential backoff, capped at 64 seconds
                        this@ApplovinInterstitialAds.retryDelay = min(64000L, retryDelay * 2)

                        delay(retryDelay)

                        scope.launch(Dispatchers.Main) {
                            interstitialAd.loadAd()
                        }
                    }
                }

                override fun onAdDisplayFailed(p0: MaxAd, p1: MaxError) {}
            }
        )

        // Skips the request when an ad is already cached. In that case this deferred completes
        // at once.
        scope.launch(Dispatchers.Main) {
            if (!interstitialAd.isReady) {
                interstitialAd.loadAd()
            } else {
                deferred.complete(Right(true))
            }
        }

        return deferred
    }

    override fun cancel() {
        // Cancels pending retry delays and queued loads while leaving the scope usable; deferreds
        // already handed out are not completed.
        scope.coroutineContext.cancelChildren()
        interstitialAd.setListener(null)
    }
}
