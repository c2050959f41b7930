/*
 * Keeps app-open timestamps and counts in eventPrefs and combines them with remote config and
 * billing state to decide whether ads apply. logFirstSession records session times and logs an
 * open event, while isAdFreeActive compares the launch time from the delegated metrics with the
 * configured ad-free days. recordUnlock stamps a free-operation time that shouldRunInterstitial
 * later treats as a grace window. Reward counts come straight from remote config, matched by
 * category name ignoring case.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.domain.model.Category
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.analytics.AppOpened
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import unnamed.AppStartPrefKey
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.LastFreeOperationPrefKey
import unnamed.LastSessionPrefKey
import unnamed.NumberOfAppOpensPrefKey
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.data.retention.RetentionRepo

/**
 * Stores retention data in eventPrefs and decides ad visibility from it; metrics calls are
 * forwarded to metrics.
 */
internal class RetentionRepoImpl(private val eventPrefs: Prefs,
                                 private val logger: EventLogger<Event>,
                                 private val inAppBillingRepo: InAppBillingRepo,
                                 private val remoteConfig: RemoteConfigRepo,
                                 private val metrics: RetentionMetricsRepo) : RetentionRepo,
  RetentionMetricsRepo by metrics {

  override fun logFirstSession(): DeferredEither<Nothing, Unit> = DeferredEither {
    val time = System.currentTimeMillis()

    val hasFirstSession = eventPrefs.contains(AppStartPrefKey).bind()

    // A failed count falls back to 0, so the prefs write and the logged session number, which adds
    // 1, still go out.
    val sessionNumber = sessionsLaunchCount().catchWith { DeferredEither.right(0) }.bind()

    // Written in the background; the result is not awaited
    eventPrefs.edit {
      // The start time is written only once; later sessions update just the last-session time and
      // the count.
      if (!hasFirstSession) putLong(AppStartPrefKey, time)
      putLong(LastSessionPrefKey, time)
      putInt(NumberOfAppOpensPrefKey, sessionNumber)
    }

    logger.log(AppOpened(sessionNumber + 1))
    pure(Unit)
  }

  override fun rewardedAdCountExceptDailies(category: String): DeferredEither<Nothing, Int> {
    // Dailies always yields 0; otherwise the first config entry whose category matches ignoring
    // case wins, and no match also gives 0.
    val count = if (!category.equals(Category.DAILIES.name, ignoreCase = true)) {
      val levels = remoteConfig.config().rewardedAdCounts
      levels.firstOrNull { it.category.equals(category, ignoreCase = true) }?.count
    } else null

    return DeferredEither.right(count ?: 0)
  }

  /**
   * Same lookup as above but without the dailies exclusion.
   */
  override fun rewardedAdCount(category: String): DeferredEither<Nothing, Int> {
    val levels = remoteConfig.config().rewardedAdCounts
    val count = levels.firstOrNull { it.category.equals(category, ignoreCase = true) }?.count

    return DeferredEither.right(count ?: 0)
  }

  override fun isAdFreeActive(): DeferredEither<Nothing, Boolean> = DeferredEither {
    val currentTime = System.currentTimeMillis()
    val lastOpen = lastLaunchTime().bind()
    val start = remoteConfig.config().adFreeDays

    // A zero launch time keeps the ad-free period active; with adFreeDays of 3 it ends 259,200,000
    // ms after that launch time.
    val isDeactivated = lastOpen > 0 && currentTime >= lastOpen + (start * 24L * 60 * 60 * 1000)

    pure(!isDeactivated)
  }

  override fun recordUnlock(): DeferredEither<Nothing, Unit> = DeferredEither {
    eventPrefs.edit { putLong(LastFreeOperationPrefKey, System.currentTimeMillis()) }
    pure(Unit)
  }

  override fun shouldRunInterstitial(): DeferredEither<Any, Boolean> = DeferredEither {
    val isDeactivated = !isAdFreeActive().bind()
    val isActivated = shouldShowInterstitial().bind()
    // A failed billing lookup counts as no subscription, so ads can still show.
    val hasActiveSubscription = inAppBillingRepo.hasAnySubscription().catchWith { DeferredEither.right(false) }.bind()
    val lastFreeOperation = eventPrefs.getLong(LastFreeOperationPrefKey, 0L).bind()
    // With interstitialIntervalMinutes of 5, an unlock within the last 300,000 ms suppresses the
    // interstitial.
    val isBonusTime = lastFreeOperation != 0L &&
      (System.currentTimeMillis() - lastFreeOperation) <= (remoteConfig.config().interstitialIntervalMinutes * 60 * 1000L)

    // All four conditions must hold before an interstitial runs.
    val shouldDisplayAds =
      !hasActiveSubscription && isDeactivated && isActivated && !isBonusTime


    pure(shouldDisplayAds)
  }
}
