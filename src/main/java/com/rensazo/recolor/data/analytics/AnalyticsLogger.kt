/*
 * createLogger wires the three SDK clients into a private logger whose log call only queues the
 * event. An actor coroutine then takes each event, reads the user's properties fresh from the
 * logger context and preferences, and sends the event to Firebase and Facebook as one keyed bundle
 * and to Tenjin as named events.
 */
package com.rensazo.recolor.data.analytics

import android.content.Context
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.rensazo.recolor.data.preferences.AnalyticsPrefs
import com.rensazo.recolor.data.preferences.CreditsBalance
import com.rensazo.recolor.data.preferences.RetentionPrefs
import com.rensazo.recolor.data.preferences.SubscriptionDialogOpenedTimes
import com.rensazo.recolor.data.preferences.prefs
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.util.system.getAdvertisingId
import com.tenjin.android.TenjinSDK
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.actor
import unnamed.LoggerContext

/**
 * The app's analytics logger: each event goes to Firebase, Facebook and Tenjin with the user's
 * properties attached (RecolorApplication builds it with createLogger).
 */
interface AnalyticsLogger : EventLogger<Event>

/**
 * The defaults are built from context only when the caller passes no client.
 */
fun createLogger(
  loggerContext: LoggerContext,
  context: Context,
  firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context),
  tenjin: TenjinSDK = context.tenjin(),
  facebookLogger: AppEventsLogger = AppEventsLogger.newLogger(context)
): AnalyticsLogger = CompositeEventLogger(loggerContext, context, firebaseAnalytics, tenjin, facebookLogger)

private class CompositeEventLogger(
  private val loggerContext: LoggerContext,
  private val context: Context,
  private val firebase: FirebaseAnalytics,
  private val tenjin: TenjinSDK,
  private val facebook: AppEventsLogger
) : AnalyticsLogger {

  override fun log(event: Event) {
    // trySend never suspends; the actor's buffer holds ten events, and when it is full this event
    // is not logged.
    actor.trySend(event)
  }

  /**
   * Read fresh for every event; null when any count fails to load.
   */
  private suspend fun properties(): AnalyticsProperties? = with(loggerContext) {
    // A failed currentUser leaves user null, so userId and displayName become null rather than
    // failing the read.
    val user = (authInteractor.currentUser() as? Right)?.value
    // Each count is awaited in turn, and the first failed one returns null from properties; a null
    // advertising id becomes an empty string.
    AnalyticsProperties(
      creditsLeft = context.prefs<RetentionPrefs>()[CreditsBalance, 0L],
      advertisingId = context.getAdvertisingId().await().orEmpty(),
      notificationsEnabled = settingsRepo.notifications.value() ?: return null,
      subscriptionDialogOpenedTimes = context.prefs<AnalyticsPrefs>()[SubscriptionDialogOpenedTimes, 0],
      picturesFinished = coloredPicturesMetricsRepo.finishedCount().value() ?: return null,
      picturesColored = coloredPicturesMetricsRepo.coloredItemCount().value() ?: return null,
      picturesPublished = coloredPicturesMetricsRepo.publishedCount().value() ?: return null,
      picturesShared = retentionMetricsRepo.shareCount().value() ?: return null,
      picturesImported = libraryMetricsRepo.scanCount().value() ?: return null,
      freePicturesColored = unlockMetricsRepo.unlockedDailyLibraryItems().value()?.size ?: return null,
      totalSessions = retentionMetricsRepo.sessionsLaunchCount().value() ?: return null,
      countryCode = Locale.getDefault().country,
      userId = user?.userId,
      displayName = user?.user?.displayName,
      signInMethod = null
    )
  }

  /**
   * A Right gives its value and a Left gives null, the same result as a Right that holds null.
   */
  private suspend fun <T> DeferredEither<*, T>.value(): T? = (await() as? Right)?.value

  /**
   * Events are taken one at a time in order, off the caller's thread; events whose properties
   * fail to load are dropped.
   */
  private val actor = CoroutineScope(Dispatchers.Default).actor<Event>(capacity = 10) {
    for (event in channel) {
      // A failed property read skips only this event, and the loop goes on.
      val properties = properties() ?: continue
      // When toBundledEvent gives null, Firebase and Facebook get nothing, but Tenjin below is
      // still called.
      event.toBundledEvent(properties)?.let { (key, data) ->
        firebase.logEvent(key, data)
        facebook.logEvent(key, data)
      }
      // toTenjinEvents may yield several names, and each is logged separately with eventWithName.
      event.toTenjinEvents(properties).forEach(tenjin::eventWithName)
    }
  }
}
