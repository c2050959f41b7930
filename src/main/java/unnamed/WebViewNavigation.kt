/*
 * Wraps Conductor calls: a default ScreenChangeHandler, pushing a controller on this controller's
 * router, and a usage timer that a lifecycle listener drives from the view's attach and detach.
 */
package unnamed

import android.view.View
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.rensazo.recolor.app.util.conductor.LifecycleUsageTimer
import com.rensazo.recolor.domain.analytics.UsageTimer

// The navigation helpers the web view (app/webview WebViewController) is written with.

/**
 * The standard change to a full screen (ScreenChangeHandler): it slides in; with
 * removesFromViewOnPush false the screen below stays in view.
 */
fun DefaultChangeAnimator(removesFromViewOnPush: Boolean = true) = ScreenChangeHandler(removesFromViewOnPush)

/** Pushes [controller] on this controller's router, with [changeAnimator] for push and pop. */
fun Controller.changeController(controller: Controller, changeAnimator: ControllerChangeHandler? = null) =
  push(controller, changeAnimator)

/**
 * A timer of the time this controller's view is shown: it runs while the view is attached and
 * pauses while it is detached.
 */
fun Controller.timeTracker(): UsageTimer = LifecycleUsageTimer(0).also { timer ->
  addLifecycleListener(object : Controller.LifecycleListener() {
    // postAttach and postDetach fire after the view changes, so timing starts once the view is
    // attached and stops once it is detached, again on every cycle.
    override fun postAttach(controller: Controller, view: View) = timer.onAttach()

    override fun postDetach(controller: Controller, view: View) = timer.onDetach()
  })
}
