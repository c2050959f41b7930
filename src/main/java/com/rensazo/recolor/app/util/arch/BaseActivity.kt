package com.rensazo.recolor.app.util.arch

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.Conductor
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction
import unnamed.RouterProvider

/**
 * Key under which a deep-link target is stored or read.
 */
private const val DEEP_LINK_TARGET_KEY = "deepLinkTarget"

/**
 * Hosts the Conductor router in the container view of [createRootView]; its root is [createRouter].
 * It is the RouterProvider at the top: its router is the host router. Back goes to the router first and closes the activity when the router has nothing to pop.
 */
abstract class BaseActivity : AppCompatActivity(), RouterProvider {
  lateinit var router: Router
    private set

  /** Screens pushed from nested controllers go to the activity's router. */
  override val hostRouter: Router? get() = router

  abstract fun createRootView(): View

  abstract fun createContainerView(): ViewGroup

  abstract fun createRouter(): Controller

  /** Shows an interstitial ad where the activity hosts ads (the home screen asks for one once the app is ready). */
  open fun showAd() {}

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
    router = Conductor.attachRouter(this, createContainerView(), savedInstanceState)
    if (!router.hasRootController()) router.setRoot(RouterTransaction.with(createRouter()))
    onBackPressedDispatcher.addCallback(this, backCallback)
    deepLinkTarget(intent)?.let(::onDeepLinkTarget)
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    setIntent(intent)
    deepLinkTarget(intent)?.let(::onDeepLinkTarget)
  }

  /**
   * Receives the deep-link target that the intent carries, once per intent.
   */
  protected open fun onDeepLinkTarget(target: Parcelable) {}

  @Suppress("DEPRECATION")
  private fun deepLinkTarget(intent: Intent?): Parcelable? =
    intent?.getParcelableExtra<Parcelable>(DEEP_LINK_TARGET_KEY)?.also { intent.removeExtra(DEEP_LINK_TARGET_KEY) }
}
