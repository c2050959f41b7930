package com.rensazo.recolor.data.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.retention.RetentionMetricsRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.domain.analytics.ColoringStarted
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.InvalidCredentials
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Left
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.LibraryMetricsRepo
import unnamed.LoggerContext

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
  private val app = RuntimeEnvironment.getApplication()

  /** Nobody signed in. */
  private val signedOut = object : AuthInteractor {
    override fun currentUser() = Left(UnauthorizedError)
    override fun isSignedIn() = false
    override fun signIn(email: String, password: String) = DeferredEither.left(InvalidCredentials)
    override fun logout() = DeferredEither.right(Unit)
  }

  /** Three sessions, one share, no scans (their repos come with the retention and library parts). */
  private val retention = object : RetentionMetricsRepo {
    override fun shareCount() = DeferredEither.right(1)
    override fun sessionsLaunchCount() = DeferredEither.right(3)
    // The rest of the retention metrics, which the logger does not read.
    override fun adViewCountPast24h() = DeferredEither.right(0)
    override fun pictureShared() = DeferredEither.right(Unit)
    override fun adViewed() = DeferredEither.right(Unit)
    override fun firstLaunchTime() = DeferredEither.right(0L)
    override fun markRetentionEventSent() = DeferredEither.right(Unit)
    override fun retentionEventSent() = DeferredEither.right(false)
    override fun interstitialAdViewed() = DeferredEither.right(Unit)
    override fun conversionEventSent() = DeferredEither.right(false)
    override fun activeDaysCount() = DeferredEither.right(1)
    override fun lastLaunchTime() = DeferredEither.right(0L)
    override fun shouldShowInterstitial() = DeferredEither.right(false)
  }
  private val library = object : LibraryMetricsRepo {
    override fun scanCount() = DeferredEither.right(0)
  }

  @Test
  fun aLoggedEventReachesFirebaseAnalyticsWithTheUsersProperties() {
    // The Facebook SDK set up as the app's manifest does, with nothing run in the background and
    // events kept until an explicit flush: nothing goes to Facebook.
    FacebookSdk.setExecutor { }
    FacebookSdk.setApplicationId("0")
    FacebookSdk.setClientToken("0")
    FacebookSdk.sdkInitialize(app)
    AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
    val db = app.openDatabase("analytics.db")
    val logger = createLogger(
      LoggerContext(signedOut, createSettingsRepo(app.openPrefs("settings", null)), retention,
        createColoredPicturesMetricsRepo(db), createUnlockMetricsRepo(db), library),
      app
    )

    logger.log(ColoringStarted("rose"))

    val until = System.currentTimeMillis() + 20_000
    var event = FirebaseAnalytics.getInstance(app).loggedEvents.firstOrNull { it.first == "coloring" }
    while (event == null && System.currentTimeMillis() < until) {
      Thread.sleep(20)
      event = FirebaseAnalytics.getInstance(app).loggedEvents.firstOrNull { it.first == "coloring" }
    }
    val data = event!!.second
    assertEquals(listOf("choose_picture", "rose"), listOf(data.getString("action"), data.getString("picture_id")))
    assertEquals(3 to 1, data.getInt("total_sessions") to data.getInt("total_pics_shared"))
    assertEquals(listOf("false", null), listOf(data.getString("facebook_connected"), data.getString("gallery_id")))
  }
}
