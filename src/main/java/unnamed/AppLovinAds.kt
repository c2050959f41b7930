/*
 * Declares the interstitial and rewarded ad contracts as Deferred calls, marker objects for their
 * results, and two Long prefs for ad timing.
 */
package unnamed

import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import kotlinx.coroutines.Deferred

/** Interstitial ads (app/ads/applovin/ApplovinInterstitialAds): shows or preloads one; cancel drops pending loads. */
interface InterstitialAds {
  /**
   * The interstitial results are typed Right, so no failure can come back as Left; loadAdAsync's
   * Boolean is the only load outcome.
   */
  fun showAdAsync(): Deferred<Right<Any>>
  fun loadAdAsync(): Deferred<Right<Boolean>>
  fun cancel()
}

/** How a shown interstitial ended. */
object AdDisplayed
object AdDisplayFailed
object AdHidden

/** Rewarded ads (ApplovinRewardedAdvertiserInteractor): a shown ad ends in Reward, or AdError when none loads. */
interface RewardedAdvertiserInteractor {
  /**
   * Rewarded results are Either, so a failure can arrive as Left.
   */
  fun showAdAsync(): Deferred<Either<Any, Any>>
  fun loadAdAsync(): Deferred<Either<Any, Any>>
  fun cancel()
}

object AdError
class Reward

/** When (millis) a rewarded ad was last displayed, and last rewarded. */
val LastAdDisplayedKey = Pref<Long>("lastAdDisplayed")
/**
 * Both prefs hold Long, so only the key string tells them apart.
 */
val LastRewardKey = Pref<Long>("lastReward")
