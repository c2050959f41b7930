/*
 * Interfaces for the counters and flags the retention logic tracks: ad views, shares, sessions,
 * launch times, sent events, and rewarded ads per category. Calls typed DeferredEither<Nothing, …>
 * cannot fail. Reads with NotFoundError may find nothing stored. Writes with Throwable may fail
 * with any exception. RetentionRepo adds the session and ad decisions on top of the metrics.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.domain.model.NotFoundError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * Sessions, ad views and shares the retention logic counts (RetentionMetricsRepoImpl).
 */
interface RetentionMetricsRepo {
  /**
   * Counts only ad views in the last 24 hours, not all of them.
   */
  fun adViewCountPast24h(): DeferredEither<NotFoundError, Int>

  fun shareCount(): DeferredEither<NotFoundError, Int>

  fun sessionsLaunchCount(): DeferredEither<Nothing, Int>

  fun pictureShared(): DeferredEither<Throwable, Unit>

  fun adViewed(): DeferredEither<Throwable, Unit>

  fun firstLaunchTime(): DeferredEither<Nothing, Long>

  fun markRetentionEventSent(): DeferredEither<Nothing, Unit>

  fun retentionEventSent(): DeferredEither<Nothing, Boolean>

  fun interstitialAdViewed(): DeferredEither<Throwable, Unit>

  fun conversionEventSent(): DeferredEither<Nothing, Boolean>

  fun activeDaysCount(): DeferredEither<Nothing, Int>

  fun lastLaunchTime(): DeferredEither<Nothing, Long>

  /**
   * While the interstitials of the past 24 hours are under the remote daily limit.
   */
  fun shouldShowInterstitial(): DeferredEither<NotFoundError, Boolean>
}

/**
 * The sessions and ads of the retention logic (RetentionRepoImpl), with its metrics.
 */
interface RetentionRepo : RetentionMetricsRepo {
  /**
   * Records this start: the first start time once, the last session time and the session count.
   */
  fun logFirstSession(): DeferredEither<Nothing, Unit>

  /**
   * Rewarded ad count for a category. This variant leaves out daily ones, and rewardedAdCount
   * includes them.
   */
  fun rewardedAdCountExceptDailies(category: String): DeferredEither<Nothing, Int>

  fun rewardedAdCount(category: String): DeferredEither<Nothing, Int>

  fun isAdFreeActive(): DeferredEither<Nothing, Boolean>

  /**
   * The error type is Any, so callers can rely on no particular failure type.
   */
  fun shouldRunInterstitial(): DeferredEither<Any, Boolean>

  /** Records an unlock as the last free operation (the interstitials' bonus time runs from it). */
  fun recordUnlock(): DeferredEither<Nothing, Unit>
}
