/*
 * Tracks retention and monetization signals for the app. Ad, interstitial and share counts come
 * from database queries converted to Int, while launch times, session and active-day counts and
 * event-sent flags are read from preferences, with 0 or false when nothing is stored. Recording a
 * share or ad view inserts a row as a deferred result, and shouldShowInterstitial compares the
 * past-24h interstitial count with the remote config limit.
 */
package com.rensazo.recolor.data.retention

import com.rensazo.recolor.data.data.db.asOne
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putBoolean
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext
import unnamed.ActiveDaysCountKey
import unnamed.AdViewEntityQueries as AdViewsDb
import unnamed.ConversionEventSentKey
import unnamed.FirstLaunchTimeKey
import unnamed.InterstitialAdViewEntityQueries as InterstitialAdViewsDb
import unnamed.LastLaunchTimeKey
import unnamed.RetentionEventSentKey
import com.rensazo.recolor.data.retention.RetentionMetricsRepo
import unnamed.SessionsLaunchCountKey
import unnamed.ShareEntityQueries as SharesDb

internal class RetentionMetricsRepoImpl(
    private val adViewsDb: AdViewsDb,
    private val interstitialAdViewDb: InterstitialAdViewsDb,
    private val sharesDb: SharesDb,
    private val remoteConfig: RemoteConfigRepo,
    private val eventPrefs: Prefs
) : RetentionMetricsRepo, CoroutineScope {
  /**
   * SupervisorJob keeps one failed child coroutine from cancelling the others started in this
   * scope.
   */
  private val scope = SupervisorJob() + Dispatchers.Default

  override val coroutineContext: CoroutineContext
    get() = scope

  override fun adViewCountPast24h() = adViewsDb.countPast24h().asOne()
      .map { it.toInt() }

  override fun shareCount() = sharesDb.count().asOne()
      .map { it.toInt() }

  /**
   * A result of 0 means no count has been stored yet.
   */
  override fun sessionsLaunchCount() = eventPrefs.getInt(SessionsLaunchCountKey, 0)

  /**
   * The error mapper { it } keeps the caught failure unchanged as the error value.
   */
  override fun pictureShared() = DeferredEither.asyncWithError(error = { it }) { sharesDb.insert() }

  override fun adViewed() = DeferredEither.asyncWithError(error = { it }) { adViewsDb.insert() }

  /**
   * A result of 0L means no first launch time has been stored.
   */
  override fun firstLaunchTime() = eventPrefs.getLong(FirstLaunchTimeKey, 0L)

  /**
   * This sets the flag that retentionEventSent reads back; this class never writes
   * ConversionEventSentKey.
   */
  override fun markRetentionEventSent() = eventPrefs.putBoolean(RetentionEventSentKey, true)

  override fun retentionEventSent() = eventPrefs.getBoolean(RetentionEventSentKey, false)

  override fun interstitialAdViewed() = DeferredEither.asyncWithError(error = { it }) { interstitialAdViewDb.insertDefault() }

  override fun conversionEventSent() = eventPrefs.getBoolean(ConversionEventSentKey, false)

  override fun activeDaysCount() = eventPrefs.getInt(ActiveDaysCountKey, 0)

  override fun lastLaunchTime() = eventPrefs.getLong(LastLaunchTimeKey, 0L)

  /**
   * This feeds shouldShowInterstitial: with a limit of 3, a count of 2 gives true and a count of 3
   * gives false.
   */
  fun interstitialAdViewCountPast24H() = interstitialAdViewDb.countPast24h().asOne()
      .map { it.toInt() }

  // Interstitials stay allowed until the remote per-24h limit is reached.
  override fun shouldShowInterstitial() = interstitialAdViewCountPast24H()
      .map { count -> count < remoteConfig.config().maxInterstitialsPer24h }
}
