/*
 * Gives presenter tests a local back end started per test instance, plus signed-in accounts built
 * on it. Fields initialize in order: the server starts and its URL goes into a system property
 * before api is built. Each account shares api, the unpaid billing repo and the fixed remote
 * config. Deferred calls are awaited by idling the main looper, and stopBackend tears the server
 * down after each test.
 */
package com.rensazo.recolor

import backend.LocalBackend
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.rensazo.recolor.data.auth.createAuthInteractor
import com.rensazo.recolor.data.backendUrl
import com.rensazo.recolor.data.createApiContext
import com.rensazo.recolor.data.prefs.openPrefs
import com.rensazo.recolor.data.profile.GlobalThemeRepo
import com.rensazo.recolor.data.profile.ProfileInteractorKt.createProfileInteractor
import com.rensazo.recolor.data.settings.SettingsRepoKt.createSettingsRepo
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.model.UpdateUser
import com.rensazo.recolor.domain.remoteconfig.RemoteConfig
import com.rensazo.recolor.domain.remoteconfig.RemoteConfigRepo
import com.rensazo.recolor.domain.subscriptions.GooglePlayPurchase
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Right
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.robolectric.RuntimeEnvironment
import unnamed.ApiRepoContext
import unnamed.AppContext
import unnamed.BillingQuery
import unnamed.SubscriptionProduct

/**
 * What the presenter tests against the local back end share: the back end started for the test and the app's API
 * context pointed at it, unpaid billing, a fixed remote config, signed-in accounts, and waiting on the main looper.
 */
abstract class BackendTest {
  protected val app = RuntimeEnvironment.getApplication()
  /**
   * The URL is set as a system property before api initializes, so any code reading
   * recolor.backend.url during that construction sees the local server.
   */
  protected val backend = LocalBackend.start(File("stubs/backend/data")).also { System.setProperty("recolor.backend.url", it.url()) }
  protected val api = AppContext(
    "com.rensazo.recolor", "Recolor", 105072299, "recolor.db",
    backendUrl("https://gateway.example/library/mobile/"), backendUrl("https://api.example"),
    backendUrl("https://gateway.example/image/mobile/"), backendUrl("https://notifications.example"),
    backendUrl("https://notifications.example/v1/android/"), backendUrl("https://web.example"), false,
    "https://company.example/privacy-policy", backendUrl("https://gateway.example/gallery/v1/mobile/"),
    "hello@web.example", app.cacheDir, 1024L * 1024, { true }, "https://cdn.example/u/%s/profile", "dailies"
  ).createApiContext("5.7.22", app.openPrefs("events", null))
  /**
   * Every billing query succeeds at once with no purchases and no products, so every account
   * behaves as an unpaid user.
   */
  protected val unpaid = object : InAppBillingRepo {
    override fun subscriptions(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun inAppPurchases(query: BillingQuery) = DeferredEither.right(emptyList<GooglePlayPurchase>())
    override fun subscriptionProducts(query: BillingQuery) = DeferredEither.right(emptyList<SubscriptionProduct>())
  }
  protected val remoteConfig = object : RemoteConfigRepo {
    // All the config's numeric fields are zero, and config() and fetchConfig both hand back this
    // same object.
    protected val config = RemoteConfig(0, 0, 0, 0, 0, 0, 0, 0, "test-key")
    override fun config() = config
    override fun fetchConfig(force: Boolean) = DeferredEither.right(config)
  }

  @After
  fun stopBackend() {
    // Runs after every test; the property is cleared as well, so a later test never reads the URL
    // of a server that has stopped.
    backend.stop()
    System.clearProperty("recolor.backend.url")
  }

  protected fun <T> Deferred<T>.get(): T {
    // Many of the app's deferreds complete only when the main looper runs, so a plain runBlocking
    // could wait forever. Here await is reached only after completion, so it returns at once.
    idleUntil("the answer") { isCompleted }
    return runBlocking { await() }
  }

  /**
   * Anything other than a Right fails the test, with the Either's own text as the message. For
   * example, a Left from a failed sign-in shows that Left.
   */
  protected fun <T> Deferred<Either<*, T>>.value(): T = get().let { (it as? Right)?.value ?: throw AssertionError("$it") }

  protected fun account(name: String): ApiRepoContext {
    // The email is built from the name and all accounts share one password; signIn below uses the
    // same pair.
    val firebase = FirebaseAuth().also { it.createUserWithEmailAndPassword("$name@example.com", "secret") }
    val auth: AuthInteractor = unnamed.AuthContext(firebase, FirebaseAnalytics.getInstance(app), app.openPrefs("settings-$name", null), api)
      .createAuthInteractor()
    // The events and settings prefs are named after the account, so two accounts in one test keep
    // separate stores. The settings file is the same one that the AuthContext above opens.
    val context = ApiRepoContext(api, auth, unpaid, remoteConfig, app.openPrefs("events-$name", null),
      createSettingsRepo(app.openPrefs("settings-$name", null)))
    // Sign-in is awaited before the profile save, so the save runs as this user. The profile gets
    // the given name and the first global theme.
    auth.signIn("$name@example.com", "secret").value()
    createProfileInteractor(context).save(UpdateUser(name, null, null, GlobalThemeRepo.themes()[0])).value()
    return context
  }
}
