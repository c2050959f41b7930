/*
 * Navigation helpers on Conductor. LayoutController inflates its layout and hands each new view to
 * onViewBound. findRouterProvider walks up the controller tree to find the router that takes
 * pushed screens. pushTo and replaceWith wrap the push and replaceTopController extensions, with a
 * change handler that defaults to null.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.rensazo.recolor.app.util.conductor.BaseController
import com.rensazo.recolor.app.util.conductor.push
import com.rensazo.recolor.app.util.conductor.replaceTopController

/**
 * A Conductor controller whose view is inflated from [layoutId]; [onViewBound] runs on each new view. A BaseController,
 * so a closed sign-in or dialog presents the screen under it again (reAttach).
 */
abstract class LayoutController(@LayoutRes private val layoutId: Int, args: Bundle? = null) :
  BaseController(args ?: Bundle()) {
  /** The new view while onViewBound runs, before Conductor sets it as the controller's view. */
  var viewBeingBound: View? = null
    private set

  /**
   * Inflates without attaching, since Conductor adds the returned view to the container itself.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View =
    inflater.inflate(layoutId, container, false).also {
      viewBeingBound = it
      onViewBound(it)
      // Cleared right after onViewBound, so reads at any other time give null.
      viewBeingBound = null
    }

  /**
   * Empty by default; it runs for every view Conductor asks onCreateView for, so also for a view
   * created again after the old one was destroyed.
   */
  protected open fun onViewBound(view: View) {}
}

/**
 * Gives the router that screens pushed from a nested controller go to (e.g. the one above the bottom bar).
 */
interface RouterProvider {
  /**
   * May be null even when a provider is found, so callers handle that as well as a missing
   * provider.
   */
  val hostRouter: Router?
}

/**
 * The nearest RouterProvider among the parent controllers, else the activity when it is one.
 */
fun Controller.findRouterProvider(): RouterProvider? {
  // Starts at the parent, so the controller itself is never returned; the nearest match wins.
  var parent = parentController
  while (parent != null) {
    if (parent is RouterProvider) return parent
    parent = parent.parentController
  }
  // Conductor's activity is null while the controller is not attached, so then this gives null.
  return activity as? RouterProvider
}

/**
 * Pushes [controller] with [animator] for both push and pop.
 */
fun Router.pushTo(controller: Controller, animator: ControllerChangeHandler? = null) =
  push(controller, changeHandler = animator)

/**
 * The Controller overload: it goes through the push extension that takes a Controller rather than
 * a Router.
 */
fun Controller.pushTo(controller: Controller, animator: ControllerChangeHandler? = null) =
  push(controller, changeHandler = animator)

/**
 * Replaces the top controller with [controller]; the root (the bottom bar) stays, so over the root alone [controller]
 * is pushed (the editor, opened so, goes back or home to the root).
 */
fun Router.replaceWith(controller: Controller, animator: ControllerChangeHandler? = null) =
  if (backstackSize > 1) replaceTopController(controller, changeHandler = animator)
  else push(controller, changeHandler = animator)
