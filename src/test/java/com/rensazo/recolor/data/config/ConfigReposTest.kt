/*
 * Exercises the data-layer repositories built on remote config, retention, GDPR consent and the
 * user profile under Robolectric, wiring each one to in-memory objects in place of the store,
 * network and auth. Every such object answers with already completed deferreds, so the value()
 * helper can block on a result and unwrap its Right side directly. Events and saved profile
 * updates collect in the logged and saved lists, which start empty for each test because JUnit
 * builds a new test instance per method. After every test the Firebase remote config test values
 * are cleared, so fetched values cannot leak into the next test.
 */
package com.rensazo.recolor.data.config

import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.data.data.db.openDatabase
import com.rensazo.recolor.data.gdpr.GdprRepoKt.createGdprRepo
import com.rensazo.recolor.data.retention.RetentionMetricsRepoKt.createRetentionMetricsRepo
import com.rensazo.recolor.data.retention.RetentionRepoKt.createRetentionRepo
import com.rensazo.recolor.data.settings.UserProfileRepoKt.createUserProfileRepo
import com.rensazo.recolor.domain.analytics.AppOpened
import com.rensazo.recolor.domain.analytics.Event
import com.rensazo.recolor.domain.analytics.EventLogger
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.ProfileTheme
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.profile.ProfileInteractor
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.remoteconfig.RewardedAdCount
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.upload.Uploader
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.idleUntil
import com.rensazo.recolor.now
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BillingQuery
import unnamed.ProfileSettingsContext
import unnamed.SubscriptionProduct
import unnamed.createEventPrefs
import unnamed.createRemoteConfigRepo
import unnamed.createSettingsPrefs

@RunWith(RobolectricTestRunner::class)
class ConfigReposTest {
  /**
   * The Robolectric application supplies the context that the preference stores and databases are
   * opened against.
   */
  private val app = RuntimeEnvironment.getApplication()
  private val eventPrefs = createEventPrefs(app, null)
  /**
   * Every event the logger receives, in order; tests compare it with the expected sequence.
   */
  private val logged = mutableListOf<Event>()
  private val logger = object : EventLogger<Event> {
    override fun log(event: Event) { logged += event }
  }

  /** The store answers unpaid; its products are priced in the given currency. */
  private fun store(currency: String) = object : InAppBillingRepo {
    override fun subscriptions(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun inAppPurchases(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    // The product's currency is the only thing that differs between stores built here, and the
    // consent test tells regions apart through it alone.
    override fun subscriptionProducts(query: BillingQuery) =
      DeferredEither.right(listOf(SubscriptionProduct("recolor30", currency, "4.99", 0)))
  }

  /**
   * Fixed remote config: config() and fetchConfig hand back the same value, so a repo sees no
   * difference between cached and fetched state.
   */
  private fun configOf(config: RemoteConfig) = object : RemoteConfigRepo {
    override fun config() = config
    override fun fetchConfig(force: Boolean) = DeferredEither.right(config)
  }

  /**
   * Blocks on the deferred and casts to Right; a Left result ends the test with a
   * ClassCastException rather than an assertion message.
   */
  private fun <T> Deferred<Either<*, T>>.value(): T = runBlocking { (await() as Right<T>).value }

  /**
   * Sets an empty map, then fetches and activates it, so the next createRemoteConfigRepo starts
   * from defaults; fetching without activateFetched would leave the earlier values active.
   */
  @After
  fun noFetchedValues() {
    FirebaseRemoteConfig.setFetchableValuesForTest(emptyMap())
    FirebaseRemoteConfig.getInstance().fetch()
    FirebaseRemoteConfig.getInstance().activateFetched()
  }

  @Test
  fun remoteConfigGivesItsDefaultsUntilFetchedValuesAreActivated() {
    // Before any fetch the repository reports its defaults, here 10 and 50.
    val repo = createRemoteConfigRepo()
    assertEquals(10L to 50L, repo.config().adPayout to repo.config().startingBalance)
    FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("premium_ad_reward" to "25", "api_key" to "k1",
      "enabledRewardedAdCount" to """[{"category":"animals","count":2}]"""))
    // force = true asks for a fetch regardless of any cache; the result only completes once the
    // main looper runs the Firebase callbacks, which is why idle() comes before value().
    val fetched = repo.fetchConfig(true)
    shadowOf(Looper.getMainLooper()).idle()
    // The fetched string "25" is read back as a Long, and the JSON array under
    // enabledRewardedAdCount is parsed into RewardedAdCount entries.
    assertEquals(25L, fetched.value().adPayout)
    assertEquals("k1", repo.config().apiKey)
    assertEquals(listOf(RewardedAdCount("animals", 2)), repo.config().rewardedAdCounts)
    // what is not fetched keeps its default
    assertEquals(3, repo.config().shareLimit)
  }

  @Test
  fun theFirstStartIsKeptAndEachStartIsLogged() {
    val database = app.openDatabase("retention.db")
    val config = configOf(RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, null))
    val metrics = createRetentionMetricsRepo(database, config, eventPrefs)
    val retention = createRetentionRepo(database, eventPrefs, config, logger, store("EUR"), metrics)
    // The first call stores the start time and logs AppOpened with count 1.
    retention.logFirstSession().value()
    val firstStart = retention.firstLaunchTime().value()
    assertTrue(firstStart > 0)
    assertEquals(listOf<Event>(AppOpened(1)), logged)

    // the next start comes at a later millisecond
    idleUntil { now() > firstStart }
    // The second call must leave firstLaunchTime untouched, only moving lastLaunchTime and logging
    // one more event.
    retention.logFirstSession().value()
    assertEquals(firstStart, retention.firstLaunchTime().value())
    assertTrue(retention.lastLaunchTime().value() > firstStart)
    assertEquals(2, logged.size)
  }

  @Test
  fun interstitialsStopAtTheRemoteDailyLimit() {
    // With maxInterstitialsPer24h = 2 the trace is: show, view, show, view, then no more, because
    // two views fall within the past 24 hours.
    val metrics = createRetentionMetricsRepo(app.openDatabase("interstitials.db"),
      configOf(RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, null, maxInterstitialsPer24h = 2)), eventPrefs)
    assertTrue(metrics.shouldShowInterstitial().value())
    metrics.interstitialAdViewed().value()
    assertTrue(metrics.shouldShowInterstitial().value())
    metrics.interstitialAdViewed().value()
    assertFalse(metrics.shouldShowInterstitial().value())
  }

  /**
   * Current user returned by the auth object; its bio and theme must survive into each UpdateUser
   * built from a profile change.
   */
  private val user = DetailedUser("u1", "Ann", null, false, 0, "hi", 0, 0, 0, ProfileTheme(1, 2), null)
  /**
   * UpdateUser values handed to the ProfileInteractor, in save order.
   */
  private val saved = mutableListOf<UpdateUser>()

  /**
   * Only currentUser, isSignedIn, save and uploadProfilePicture are reachable; the other members
   * throw, so any unexpected call fails the test.
   */
  private fun settingsContext(currency: String) = ProfileSettingsContext(
    object : AuthInteractor {
      override fun currentUser() = Right(UserContext("u1", "t", 0, 0, user))
      override fun isSignedIn() = true
      override fun signIn(email: String, password: String) = throw UnsupportedOperationException()
      override fun logout() = throw UnsupportedOperationException()
    },
    object : ProfileInteractor {
      override fun save(user: UpdateUser): Deferred<Either<com.rensazo.recolor.domain.model.AppError, Unit>> {
        saved += user
        return CompletableDeferred(Right(Unit))
      }
    },
    store(currency),
    object : Uploader {
      override fun uploadProfilePicture(data: ByteArray) = CompletableDeferred(Right("https://cdn.example/p.png"))
      override fun uploadContent(item: String, data: ByteArray) = throw UnsupportedOperationException()
    },
    eventPrefs, createSettingsPrefs(app, null), logger)

  @Test
  fun consentIsStoredOrNotNeededInTheUs() {
    // A EUR store counts as outside the US: consent starts false and then follows setConsent.
    val outsideUs = createGdprRepo(settingsContext("EUR"))
    assertFalse(outsideUs.hasConsent().value())
    outsideUs.setConsent(true).value()
    assertTrue(outsideUs.hasConsent().value())

    // Consent is withdrawn before the USD check, so the true result there cannot come from the
    // earlier setConsent(true).
    outsideUs.setConsent(false).value()
    assertTrue(createGdprRepo(settingsContext("USD")).hasConsent().value())
  }

  @Test
  fun aProfileChangeSavesTheCurrentUserWithIt() {
    val profiles = createUserProfileRepo(settingsContext("EUR"))
    // Renaming saves exactly one UpdateUser carrying the new name together with the user's current
    // bio, picture and theme.
    profiles.changeDisplayName("Bea").value()
    assertEquals(UpdateUser("Bea", "hi", null, ProfileTheme(1, 2)), saved.single())
    // The picture is uploaded first, and the URL the uploader returns becomes both the result and
    // the profilePictureUrl of the last save.
    assertEquals("https://cdn.example/p.png", profiles.changeProfilePicture(byteArrayOf(1)).value())
    assertEquals("https://cdn.example/p.png", saved.last().profilePictureUrl)
  }
}
