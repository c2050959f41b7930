/*
 * Gives end-to-end tests a real app start against a local server. The companion starts one server
 * for the whole class before any test and stops it after the last. Every launch is recorded, so
 * that endTheRun can end the activities and reset static state between tests. The readers walk the
 * view tree from a root and skip whatever is not shown, so they report only what a user would see.
 */
package com.rensazo.recolor.app

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import backend.LocalBackend
import com.applovin.mediation.ads.MaxRewardedAd
import com.rensazo.recolor.app.home.banners.BannerAdapter
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.rensazo.recolor.R
import com.rensazo.recolor.idleFor
import com.rensazo.recolor.idleUntil
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextWrapper
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * What the tests that run from the program's start share: the local back end on 127.0.0.1 over stubs/backend/data with
 * the app pointed at it, the application as the manifest names it, SplashMainActivity launched as the host launches it,
 * and reading what the views show.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RecolorApplication::class)
abstract class AppStart {
  companion object {
    /**
     * Shared by every test in the class: it is set in startBackend and stopped in stopBackend.
     */
    lateinit var backend: LocalBackend

    @BeforeClass @JvmStatic
    fun startBackend() {
      backend = LocalBackend.start(File("stubs/backend/data"))
      // The URL reaches the app through this system property, which is set before any activity
      // launches.
      System.setProperty("recolor.backend.url", backend.url())
      // the remote config's key for the banner API, as the Firebase console would give it
      FirebaseRemoteConfig.setFetchableValuesForTest(mapOf("api_key" to "local-key"))
    }

    @AfterClass @JvmStatic
    fun stopBackend() {
      backend.stop()
      // The property is cleared after the server stops, so a later class never reads a URL whose
      // server has stopped.
      System.clearProperty("recolor.backend.url")
    }
  }

  /**
   * Holds every controller launch created, so endLaunched can take them all down.
   */
  private val launched = mutableListOf<ActivityController<SplashMainActivity>>()

  /**
   * What outlives each test's application goes with it: its activities (a night-mode change recreates every live one)
   * WorkManager's static instance (each application initializes its own) and the Firebase Auth stand-in's user (the
   * next run starts signed out).
   */
  @After
  fun endTheRun() {
    // Activities end before night mode is reset, so the reset has no live activity to recreate.
    endLaunched()
    FirebaseAuth.getInstance().signOut()
    // Ad fill goes back off, so an ad-unlocking test cannot leave ads filling for the next test.
    MaxRewardedAd.setFillForTest(false)
    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    WorkManagerImpl.setDelegate(null)
  }

  /** Ends the activities launched so far, as the system does before the app's next start. */
  protected fun endLaunched() {
    // Each activity is paused, then stopped, then destroyed, in lifecycle order.
    launched.forEach { it.pause().stop().destroy() }
    launched.clear()
  }

  /** Starts SplashMainActivity as the launcher does, or with [link] as a link's VIEW intent. */
  protected fun launch(link: Uri? = null): SplashMainActivity =
    Robolectric.buildActivity(SplashMainActivity::class.java, link?.let { Intent(Intent.ACTION_VIEW, it) })
      .also { launched += it }.setup().get()

  /**
   * Unlocks [picture], a locked free picture of Home, as the user does: its unlock dialog's rewarded ad (the AppLovin
   * stand-in fills), played over the app in its own screen (the last launched activity stops and restarts, as the
   * system brings a stopped activity back: a second stop reaches it only after its restart); the editor then opens on it.
   */
  protected fun unlockByAd(picture: View) {
    // Ad fill stays on from here until endTheRun turns it off.
    MaxRewardedAd.setFillForTest(true)
    val root = picture.rootView
    picture.performClick()
    // The dialog may appear a turn later, so the button is looked up from the root on each check
    // and taken only once it is shown.
    idleFor("the unlock dialog") { root.findViewById<View>(R.id.videoUnlock)?.takeIf { it.isShown } }.performClick()
    val start = launched.last()
    // The reward counts as paid once a lastReward key appears in the activity's events prefs.
    idleUntil("the ad's reward") { start.get().getSharedPreferences("events", Context.MODE_PRIVATE).contains("lastReward") }
    start.pause().stop()
    // Restart comes after the stop, since a restart brings back only a stopped activity.
    start.restart().resume()
  }

  /** The next activity [context] started, past the system's permission requests (Home asks for notifications on API 33+). */
  protected fun started(context: ContextWrapper, what: String): Intent = idleFor(what) {
    // Started activities are drained in order and permission requests skipped. A null from
    // nextStartedActivity ends the sequence, and idleFor tries again on its next turn.
    generateSequence { Shadow.extract<ShadowContextWrapper>(context).nextStartedActivity }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
  }

  /**
   * A call to the local back end as [token]'s user makes it (another user's client, or the test's own look; the back end
   * takes a new token for the user whose own data it reads first).
   */
  protected fun call(method: String, path: String, token: String, body: String? = null): String {
    // The path is appended directly to backend.url(), so callers pass it with no leading slash, as
    // in u/…/p.
    val connection = URL(backend.url() + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    connection.setRequestProperty("Authorization", "Bearer $token")
    if (body != null) {
      connection.doOutput = true
      connection.setRequestProperty("Content-Type", "application/json")
      // doOutput is set before writing so the request carries a body, and the JSON is sent as
      // UTF-8 bytes.
      connection.outputStream.use { it.write(body.toByteArray()) }
    }
    // Any status outside 2xx fails the test with the method, path and code, before the body is
    // read.
    assertTrue("$method $path: ${connection.responseCode}", connection.responseCode in 200..299)
    // The response body is decoded as UTF-8, and the stream is closed after reading.
    return connection.inputStream.use { it.readBytes().decodeToString() }
  }

  /** A signed-in user: the Firebase Auth stand-in's sign-up, then the back end's user as the app creates it. */
  protected fun signIn(email: String, name: String): String {
    val app = RuntimeEnvironment.getApplication() as RecolorApplication
    // Both calls return deferreds that complete only as the main looper runs, so each one is
    // awaited with idleUntil. createUser comes after sign-up has finished, so it runs as the new
    // user.
    val signUp = app.authInteractor.signUp(email, "secret-word")
    idleUntil("the sign-up") { signUp.isCompleted }
    val created = app.authInteractor.createUser(name, null)
    idleUntil("the back end's user") { created.isCompleted }
    // Returns the signed-in Firebase user's uid; callers put it in back-end paths such as
    // u/<uid>/p.
    return FirebaseAuth.getInstance().currentUser!!.uid
  }

  /**
   * Accepts the first start's ad consent: Home, presented again once it closes, brings its landing (the back end's
   * promoted content, or the subscription offer), which the user closes.
   */
  protected fun acceptConsent(activity: SplashMainActivity) {
    val root = activity.window.decorView
    // Either close button will do, whichever landing Home shows.
    val closes = listOf(R.id.dialogPromotedContentCancel, R.id.premiumDialogCancel)
    // Each step re-reads the shown views, so a dialog that attaches a turn later is still found.
    idleFor("the consent dialog") { shown(root).firstOrNull { it.id == R.id.gdprAccept } }.performClick()
    idleFor("Home's landing") { shown(root).firstOrNull { it.id in closes } }.performClick()
    // Waits until neither the consent dialog nor any landing is shown, so the caller starts from
    // Home itself.
    idleUntil("the landing closed") { shown(root).none { it.id == R.id.gdprAccept || it.id in closes } }
  }

  /** The texts on screen. */
  protected fun texts(view: View): List<String> = when {
    // A hidden subtree adds nothing. Buttons are TextViews too, so their labels count.
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
  }

  /** The items of the lists on screen. */
  protected fun items(view: View): Int = when {
    !view.isShown -> 0
    // a looping carousel's adapter reports Int.MAX_VALUE virtual items: its banners count
    view is RecyclerView -> (view.adapter as? BannerAdapter)?.realItemCount ?: view.adapter?.itemCount ?: 0
    view is ViewGroup -> (0 until view.childCount).sumOf { items(view.getChildAt(it)) }
    else -> 0
  }

  /** A picture of Home's shown category, locked (its premium badge shows) or not (the list's countdown is no picture). */
  protected fun picture(root: View, locked: Boolean): View? {
    // Only a shown recyclerView list that is on screen counts, since getGlobalVisibleRect is false
    // for a pager's off-screen pages.
    val list = views<RecyclerView>(root).firstOrNull { it.getGlobalVisibleRect(Rect()) && it.id == R.id.recyclerView } ?: return null
    val children = (0 until list.childCount).map { list.getChildAt(it) }
    fun badged(item: View) = item.findViewById<View>(R.id.premiumBadge)?.visibility == View.VISIBLE
    // The view type of the first badged child is taken as the picture type, which leaves out rows
    // such as the countdown. With no badged child the type cannot be told, so the result is null.
    val pictureType = children.firstOrNull(::badged)?.let { list.getChildViewHolder(it).itemViewType } ?: return null
    // Returns the first child of the picture type whose badge state matches locked.
    return children.firstOrNull { list.getChildViewHolder(it).itemViewType == pictureType && badged(it) == locked }
  }

  /**
   * Returns the shown views of type T, in the order shown gives, with each parent before its
   * children.
   */
  protected inline fun <reified T : View> views(root: View): List<T> = shown(root).filterIsInstance<T>()

  protected fun shown(view: View): List<View> = when {
    !view.isShown -> emptyList()
    // A ViewGroup is listed ahead of its children, depth first.
    view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
    else -> listOf(view)
  }

  protected fun tap(view: View, x: Float, y: Float) {
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
      // A down then an up at the view's own x, y, with times of 0; each event comes from the pool
      // and is recycled after dispatch.
      val event = MotionEvent.obtain(0L, 0L, action, x, y, 0)
      view.dispatchTouchEvent(event)
      event.recycle()
    }
  }

  /** The first picture on screen that shows locked (its premium badge). */
  protected fun lockedPicture(view: View): View? = when {
    !view.isShown -> null
    // a pager's pages beside the shown one are laid out too, off screen
    view is RecyclerView && !view.getGlobalVisibleRect(Rect()) -> null
    // Within an on-screen list, the first child whose premium badge is visible wins.
    view is RecyclerView -> (0 until view.childCount).map { view.getChildAt(it) }
      .firstOrNull { it.findViewById<View>(R.id.premiumBadge)?.visibility == View.VISIBLE }
    // The search goes depth first, and the first match in child order wins.
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { lockedPicture(view.getChildAt(it)) }
    else -> null
  }
}
