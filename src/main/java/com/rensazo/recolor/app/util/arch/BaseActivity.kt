package com.rensazo.recolor.app.util.arch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.rensazo.recolor.app.util.conductor.nestedReattach
import unnamed.RouterProvider

/**
 * Key under which a deep-link target is stored or read.
 */
private const val DEEP_LINK_TARGET_KEY = "deepLinkTarget"

/** Tag of the fragment through which Conductor receives activity results. */
private const val CONDUCTOR_LIFECYCLE_TAG = "LifecycleHandler"

/** Request code of the notification permission request. */
private const val NOTIFICATION_PERMISSION_REQUEST = 37484

/**
 * Hosts the Conductor router in the container view of [createRootView]; its root is [createRouter].
 * It is the RouterProvider at the top: its router is the host router. Back goes to the router first and closes the activity when the router has nothing to pop.
 */
abstract class BaseActivity : AppCompatActivity(), RouterProvider {
  lateinit var router: Router
    private set

  /** Screens pushed from nested controllers go to the activity's router. */
  override val hostRouter: Router? get() = router

  open fun createRootView(): View = rootView

  open fun createContainerView(): ViewGroup = containerView

  open fun createRouter(): Controller = createController()

  /** The root view (the finalize activity names createRootView so); an activity gives one of the two. */
  protected open val rootView: View get() = error("no root view")

  /** The router's container (createContainerView, as the finalize activity names it). */
  protected open val containerView: ViewGroup get() = error("no container view")

  /** The root controller (createRouter, as the finalize activity names it). */
  protected open fun createController(): Controller = error("no root controller")

  /**
   * The launcher for [requestCode], or null before Conductor's lifecycle fragment is attached. The result goes back to
   * the controller that registered for that code (Controller.registerForActivityResult), in its onActivityResult.
   */
  fun resultLauncher(requestCode: Int): ResultLauncher? =
    supportFragmentManager.findFragmentByTag(CONDUCTOR_LIFECYCLE_TAG)?.let { ResultLauncher(it, requestCode) }

  /** Shows an interstitial ad where the activity hosts ads (the home screen asks for one once the app is ready). */
  open fun showAd() {}

  /**
   * Asks for the notification permission where it is a runtime one (API 33 and later) and not yet
   * granted. Where the user refused it before, [onRationale] runs instead (a screen that says why). Once the answer
   * arrives, or at once where the permission is held, the screens are presented again ([presentAgain]).
   */
  fun requestNotificationPermission(onRationale: () -> Unit) {
    if (Build.VERSION.SDK_INT < 33 ||
      ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
    ) return presentAgain()
    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.POST_NOTIFICATIONS)) onRationale()
    else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.POST_NOTIFICATIONS), NOTIFICATION_PERMISSION_REQUEST)
  }

  @Deprecated("Deprecated in Java")
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == NOTIFICATION_PERMISSION_REQUEST) presentAgain()
  }

  /** The screen on top at the user's last touch or key, until a notification request from it presents the screens again. */
  private var touchedScreen: Controller? = null

  override fun onUserInteraction() {
    super.onUserInteraction()
    touchedScreen = topScreen()
  }

  /** The screen on top: the host router's top, or the top of its last child router (a tab's screen under the bar). */
  private fun topScreen(): Controller? = router.backstack.lastOrNull()?.controller
    ?.let { it.childRouters.lastOrNull()?.backstack?.lastOrNull()?.controller ?: it }

  /**
   * Presents the screens again, as when a dialog over them closes (Settings then applies its pending enable), where the
   * notification request was the user's own step on the screen on top. A screen that asks as it is presented (Home, on
   * each start) is not presented again for it, which would ask again, and again.
   */
  private fun presentAgain() {
    if (touchedScreen == null || touchedScreen !== topScreen()) return
    touchedScreen = null
    router.backstack.nestedReattach()
  }

  /** An action kept for later (e.g. until a screen comes back); performPendingAction runs it once. */
  var pendingAction: (suspend () -> Unit)? = null

  /** Runs the pending action, if any, and clears it. */
  suspend fun performPendingAction() {
    pendingAction?.also { pendingAction = null }?.invoke()
  }

  /** The e-mail of the Google account signed in before on this device, or null. */
  fun infoText(): String? = GoogleSignIn.getLastSignedInAccount(this)?.email

  /**
   * A request to start an activity for a result under [requestCode]; null while this activity is finishing or
   * destroyed, where no result could come back to the screen that asks.
   */
  fun activityRequest(requestCode: Int): ActivityRequest? =
    if (isFinishing || isDestroyed) null else ActivityRequest(requestCode)

  private val backCallback = object : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
      if (!router.handleBack()) {
        isEnabled = false
        onBackPressedDispatcher.onBackPressed()
        isEnabled = true
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(createRootView())
    // Added at once, before the screens' own callbacks (added as each one's context comes), so a screen's back handling
    // comes first and the router's only after it, also at the first start.
    onBackPressedDispatcher.addCallback(backCallback)
    router = Conductor.attachRouter(this, createContainerView(), savedInstanceState)
    if (!router.hasRootController()) router.setRoot(RouterTransaction.with(createRouter()))
    // A link the activity was started with opens once: a recreated activity keeps the screens it restores.
    deepLinkTarget(intent, readLink = savedInstanceState == null)?.let(::onDeepLinkTarget)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    deepLinkTarget(intent)?.let(::onDeepLinkTarget)
  }

  /**
   * Receives the deep-link target that the intent carries, once per intent: the target itself, or the
   * target of the link in its data ([linkTarget]).
   */
  protected open fun onDeepLinkTarget(target: Parcelable) {}

  /** The target of the link (a deep link or an app link) that [intent] carries in its data, or null. */
  protected open fun linkTarget(intent: Intent): Parcelable? = null

  @Suppress("DEPRECATION")
  private fun deepLinkTarget(intent: Intent?, readLink: Boolean = true): Parcelable? =
    intent?.getParcelableExtra<Parcelable>(DEEP_LINK_TARGET_KEY)?.also { intent.removeExtra(DEEP_LINK_TARGET_KEY) }
      ?: intent?.takeIf { readLink }?.let(::linkTarget)
}

/**
 * Starts an activity for the result of [requestCode] from Conductor's lifecycle fragment, which hands the result on; an
 * ActivityResultLauncher, so ArchController's launchSafe takes it.
 */
class ResultLauncher(private val handler: Fragment, val requestCode: Int) : ActivityResultLauncher<Intent>() {
  override fun getContract(): ActivityResultContract<Intent, *> = ActivityResultContracts.StartActivityForResult()

  @Suppress("DEPRECATION")
  override fun launch(input: Intent, options: ActivityOptionsCompat?) =
    handler.startActivityForResult(input, requestCode, options?.toBundle())

  override fun unregister() {}

  fun launchForResult(intent: Intent) = launch(intent)
}
