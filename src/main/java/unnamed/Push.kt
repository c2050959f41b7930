/*
 * Wraps router pushes so callers pass a controller and an optional change handler. pushDialog uses
 * the host router when a router provider is found and this controller's router otherwise. By
 * default it pushes with a swap handler that keeps the screen below.
 */
package unnamed

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler

/**
 * How a screen is pushed: with addToBackStack false the screen below stays in view (dialogs,
 * overlays), as SimpleSwapChangeHandler's removesFromViewOnPush.
 */
fun PushOptions(addToBackStack: Boolean = true) = SimpleSwapChangeHandler(addToBackStack)

/** Pushes [controller] on this controller's router, with [options] for push and pop. */
fun Controller.push(controller: Controller, options: ControllerChangeHandler? = null) = pushTo(controller, options)

/**
 * Both push functions pass options to pushTo unchanged, null included.
 */
fun Router.push(controller: Controller, options: ControllerChangeHandler? = null) = pushTo(controller, options)

/**
 * Pushes a dialog over the whole screen: on the host router when there is one (above the bottom
 * bar), else on this controller's router; the screen below stays in view unless a handler says so.
 */
fun Controller.pushDialog(
  controller: Controller,
  options: ControllerChangeHandler? = null,
  changeHandler: ControllerChangeHandler? = options
) = (findRouterProvider()?.hostRouter ?: router)
  .pushTo(controller, changeHandler ?: PushOptions(false))

/** Removes this dialog from its router. */
fun Controller.removeDialog() = router.popController(this)
