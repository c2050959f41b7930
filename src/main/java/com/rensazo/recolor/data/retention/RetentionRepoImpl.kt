package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catch
import unnamed.AppOpenEvent
import unnamed.AppStartPrefKey
import unnamed.Callback
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LastFreeOperationPrefKey
import unnamed.LastSessionPrefKey
import unnamed.Logger
import unnamed.NumberOfAppOpensPrefKey
import unnamed.RemoteConfig
import com.rensazo.recolor.data.retention.RetentionRepo

/**
 * Stores retention data in eventPrefs and decides ad visibility from it; Callback calls are
 * forwarded to metrics.
 */
internal class RetentionRepoImpl(private val eventPrefs: Prefs,
                                 private val logger: Logger,
                                 private val inAppBillingRepo: InAppBillingRepo,
                                 private val remoteConfig: RemoteConfig,
                                 private val metrics: Callback) : RetentionRepo,
  Callback by metrics {

  override fun logSession() = DeferredEither {
    val time = System.currentTimeMillis()

    val hasFirstSession = eventPrefs.contains(AppStartPrefKey).bind()

    // If the count cannot be read, 0 is used, so the logged open number becomes 1.
    val sessionNumber = catchError(sessionCount()) { 0 }.bind()

    // Written in the background; the result is not awaited
    eventPrefs.edit {
      // The first start time is written only once and never overwritten afterwards.
      if (!hasFirstSession) putLong(AppStartPrefKey, time)
      putLong(LastSessionPrefKey, time)
      putInt(NumberOfAppOpensPrefKey, sessionNumber)
    }

    // The logged open number is one more than the value just stored.
    logger.sendLog(AppOpenEvent(sessionNumber + 1))
    Unit.ok()
  }

  override fun rewardedAdCountExceptDailies(category: String): DeferredEither<Nothing, Int> {
    // Dailies always get 0, whatever remote config lists for them.
    val count = if (!category.equals(Category.DAILIES.name, ignoreCase = true)) {
      val levels = remoteConfig.current().rewardedAdCounts
      levels.firstOrNull { it.category.equals(category, ignoreCase = true) }?.count
    } else null

    return DeferredEither.just(count ?: 0)
  }

  override fun rewardedAdCount(category: String): DeferredEither<Nothing, Int> {
    val levels = remoteConfig.current().rewardedAdCounts
    val count = levels.firstOrNull { it.category.equals(category, ignoreCase = true) }?.count

    return DeferredEither.just(count ?: 0)
  }

  override fun isAdFreeActive() = DeferredEither {
    val currentTime = System.currentTimeMillis()
    val lastOpen = lastOpenTime().bind()
    val start = remoteConfig.current().adFreeDays

    // With no recorded open (0), ad-free stays active. For example, with adFreeDays = 3 it ends
    // 259,200,000 ms after the last open.
    val isDeactivated = lastOpen > 0 && currentTime >= lastOpen + (start * 24L * 60 * 60 * 1000)

    (!isDeactivated).ok()
  }

  override fun shouldRunInterstitial() = DeferredEither {
    val isDeactivated = !isAdFreeActive().bind()
    val isActivated = interstitialsActivated().bind()
    // A billing failure counts as no subscription, so ads can still show.
    val hasActiveSubscription = hasAnySubscription(inAppBillingRepo).catch { DeferredEither.just(false) }.bind()
    val lastFreeOperation = eventPrefs.getLong(LastFreeOperationPrefKey, 0L).bind()
    // A value of 0 means no free operation yet. With a 5-minute interval, the bonus lasts 300,000
    // ms.
    val isBonusTime = lastFreeOperation != 0L &&
      (System.currentTimeMillis() - lastFreeOperation) <= (remoteConfig.current().interstitialIntervalMinutes * 60 * 1000L)

    // Ads show only when all four conditions agree.
    val shouldDisplayAds =
      !hasActiveSubscription && isDeactivated && isActivated && !isBonusTime


    shouldDisplayAds.ok()
  }
}
