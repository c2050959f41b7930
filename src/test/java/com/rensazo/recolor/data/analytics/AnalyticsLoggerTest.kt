/*
 * Builds the analytics logger and logs one coloring event. The logger is made from metric repos
 * over one test database, a settings repo, an auth interactor with nobody signed in, and library
 * metrics with no scans. The test waits for Firebase Analytics to record the event, then checks
 * its parameters. These are the action, the session and share counts from the retention metrics,
 * and the user properties that come from auth. The Facebook SDK is initialised before the logger
 * is made.
 */
package com.rensazo.recolor.data.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gallery.GalleryMetricsKt.createColoredPicturesMetricsRepo
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.retention.RetentionMetricsRepoKt.createRetentionMetricsRepo
import com.rensazo.recolor.data.retention.UnlockMetricsRepoKt.createUnlockMetricsRepo
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.domain.analytics.ColoringStarted
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.InvalidCredentials
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.idleFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.LibraryMetricsRepo
import unnamed.LoggerContext
import unnamed.createRemoteConfigRepo
import kotlinx.coroutines.runBlocking

@RunWith(RobolectricTestRunner::class)
class AnalyticsLoggerTest {
  private val app = RuntimeEnvironment.getApplication()

  /** Nobody signed in. */
  private val signedOut = object : AuthInteractor {
    // currentUser is always a Left and signIn always fails with InvalidCredentials, while logout
    // succeeds.
    override fun currentUser() = Left(UnauthorizedError)
    override fun isSignedIn() = false
    override fun signIn(email: String, password: String) = DeferredEither.left(InvalidCredentials)
    override fun logout() = DeferredEither.right(Unit)
  }

  /** No scans. */
  private val library = object : LibraryMetricsRepo {
    // The scan count is always zero.
    override fun scanCount() = DeferredEither.right(0)
  }

  @Test
  fun aLoggedEventReachesFirebaseAnalyticsWithTheUsersProperties() {
    // The Facebook SDK set up as the app's manifest does, with nothing run in the background and
    // events kept until an explicit flush: nothing goes to Facebook.
    FacebookSdk.setExecutor { }
    // The application id and client token are set before sdkInitialize, which needs both.
    FacebookSdk.setApplicationId("0")
    FacebookSdk.setClientToken("0")
    FacebookSdk.sdkInitialize(app)
    AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY)
    // One database backs the retention, picture and unlock metrics handed to the logger.
    val db = app.openDatabase("analytics.db")
    // No session logged yet, one picture shared.
    val retention = createRetentionMetricsRepo(db, createRemoteConfigRepo(), app.openPrefs("events", null))
    // The share is awaited so that it is stored before the logger reads the count; runBlocking
    // holds the test thread until then.
    runBlocking { retention.pictureShared().await() }
    val logger = createLogger(
      LoggerContext(signedOut, createSettingsRepo(app.openPrefs("settings", null)), retention,
        createColoredPicturesMetricsRepo(db), createUnlockMetricsRepo(db), library),
      app
    )

    logger.log(ColoringStarted("rose"))

    // The event is polled for, since it can be recorded after log returns; only a coloring event
    // for this picture id counts.
    val event = idleFor("the coloring event") { FirebaseAnalytics.getInstance(app).loggedEvents.firstOrNull { it.first == "coloring" && it.second.getString("picture_id") == "rose" } }
    val data = event.second
    assertEquals("choose_picture", data.getString("action"))
    // total_sessions is 0 because no session was logged, and total_pics_shared is 1 from the
    // single awaited share.
    assertEquals(0 to 1, data.getInt("total_sessions") to data.getInt("total_pics_shared"))
    // facebook_connected is the string false when nobody is signed in, and gallery_id is absent,
    // so getString gives null.
    assertEquals(listOf("false", null), listOf(data.getString("facebook_connected"), data.getString("gallery_id")))
  }
}
