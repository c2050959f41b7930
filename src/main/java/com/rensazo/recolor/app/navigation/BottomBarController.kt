package com.rensazo.recolor.app.navigation

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import com.rensazo.recolor.app.RecolorApplication
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler as TransitionHandler
import com.rensazo.recolor.app.util.arch.ArchController
import com.rensazo.recolor.app.util.arch.Presenter
import com.rensazo.recolor.databinding.BottomBarBinding
import unnamed.BottomBarTarget
import com.rensazo.recolor.R.layout as StringRes
import kotlinx.coroutines.Job as UiJob
import unnamed.ControllerViewBinding as ViewBindingDelegate
import unnamed.controllerFor
import unnamed.keyOf
import unnamed.rootTags

class BottomBarController @JvmOverloads constructor(
    args: Bundle,
    private var pendingBackstack: List<RouterTransaction>? = null,
) : ArchController<BottomBarNav, BottomBarState, BottomBarNav>(StringRes.bottomBar, args), BottomBarTarget {
  private val keyProvider = BottomBarTag

  /**
   * Falls back to Home when the arguments carry no nav.
   */
  private val nav = args.getParcelable<BottomBarNav>(NAV) ?: Home
  private val bindingDelegate = ViewBindingDelegate(this, BottomBarBinding::bind)
  private val binding by bindingDelegate
  private val navRouter get() = getChildRouter(binding.navContainer)

  constructor(
      initialNav: BottomBarNav = Home,
      list: List<RouterTransaction>? = null,
  ) : this(args = bundleOf(NAV to initialNav), pendingBackstack = list)

  override fun tag(): String = keyProvider.tag

  override fun controller(): Controller = this

  override fun createUi(view: View, uiJob: UiJob) = BottomBarUi(binding)

  override fun goBack(animated: Boolean) {
    // A screen over the bar, or over the shown tab's root, is the router's to pop; on a tab's root the app closes.
    if (isScreenPushed()) {
      router.handleBack()
      return
    }
    activity?.finish()
  }

  override fun isBackPressEnabled() = true

  /** Whether a screen lies over the bar (on its router) or over the shown tab's root (on the tabs' router). */
  private fun isScreenPushed() =
      router.backstack.lastOrNull()?.controller != this || navRouter.backstack.lastOrNull()?.tag() !in rootTags

  override fun renderState(state: BottomBarNav) {
    navigateTo(state)
  }

  override fun presenterProvider(): Presenter<BottomBarNav, BottomBarState, BottomBarNav> {
    val context = (applicationContext!! as RecolorApplication).bottomBarContext
    return getBottomBarPresenter(nav).run(context)
  }

  override fun onViewBound(view: View) {
    super.onViewBound(view)

    // Applied once on first bind, then cleared so a later rebind keeps the router's own backstack.
    pendingBackstack?.also {
      // Restore the pending backstack by replacing the child router's backstack
      navRouter.setPopsLastView(false)
      navRouter.setBackstack(it, null)
      pendingBackstack = null
    }
  }

  override fun navigateTo(nav: BottomBarNav) {
    val router = navRouter
    val toTag = nav.keyOf().tag
    // Keep only the root transactions
    val newBackstack = router.backstack
        .filter { it.tag() in rootTags }
    val current = newBackstack.firstOrNull { it.tag() == toTag }
    val currentRoot = newBackstack.lastOrNull { it.tag() in rootTags }

    // If we're already on that tab do nothing
    if (currentRoot?.tag() == toTag) {
      return
    }

    val targetBackstack = when (current) {
      null -> {
        val controller = nav.controllerFor()
        val transitionHandler = TransitionHandler()
        val target = controller as? BottomBarTarget
        val tag = target?.tag()
        val rawRouterTransaction = RouterTransaction.with(controller)
        // Only BottomBarTarget controllers get a tag, so an untagged one is never matched again
        // and a new copy is pushed each time.
        if (tag != null) {
          rawRouterTransaction.tag(tag)
        }
        rawRouterTransaction.pushChangeHandler(transitionHandler)
        rawRouterTransaction.popChangeHandler(transitionHandler)
        newBackstack + rawRouterTransaction
      }
      // If we have a current controller bring it to top then
      else -> newBackstack - current + current
    }

    router.setBackstack(targetBackstack, TransitionHandler())
  }

  companion object {
    private const val NAV = "nav"
  }
}
