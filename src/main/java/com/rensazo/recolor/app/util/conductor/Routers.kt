/*
 * Extension functions that wrap Conductor Router and Controller calls so that each root, replace
 * or push builds its RouterTransaction through transaction(). The tag defaults to the controller's
 * Tagged tag when it has one. Controller-side push acts only when the calling controller is on top
 * of its router. popCurrentAndReattach pops the top controller and then asks the controllers now
 * on top, including those in nested child routers, to re-attach through BaseController.
 */
package com.rensazo.recolor.app.util.conductor

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.Router
import com.bluelinelabs.conductor.RouterTransaction

/**
 * The tag defaults to the controller's Tagged tag, or null if it has none, and one handler serves
 * as both the push and the pop change handler.
 */
fun Router.setRoot(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  changeHandler: ControllerChangeHandler? = null
) {
  setRoot(controller.transaction(tag, changeHandler))
}

/**
 * True only when this controller is the last entry of its router's backstack, so an empty
 * backstack gives false.
 */
fun Controller.isCurrent(): Boolean = router.backstack.lastOrNull()?.controller == this

fun Router.replaceTopController(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  changeHandler: ControllerChangeHandler? = null
) {
  replaceTopController(controller.transaction(tag, changeHandler))
}

fun Controller.push(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  changeHandler: ControllerChangeHandler? = null
) {
  // Does nothing when this controller is not on top, so a controller that is covered cannot push.
  if (isCurrent()) router?.pushController(controller.transaction(tag, changeHandler))
}

fun Controller.push(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  pushChangeHandler: ControllerChangeHandler? = null,
  popChangeHandler: ControllerChangeHandler? = null
) {
  if (isCurrent()) router?.pushController(controller.transaction(tag, pushChangeHandler, popChangeHandler))
}

fun Router.push(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  changeHandler: ControllerChangeHandler? = null
) {
  pushController(controller.transaction(tag, changeHandler))
}

fun Router.push(
  controller: Controller,
  tag: String? = (controller as? Tagged)?.tag,
  pushChangeHandler: ControllerChangeHandler? = null,
  popChangeHandler: ControllerChangeHandler? = null
) {
  pushController(controller.transaction(tag, pushChangeHandler, popChangeHandler))
}

/**
 * Pops back to the transaction whose tag equals the Tagged object's tag.
 */
fun Router.popTo(tag: Tagged, changeHandler: ControllerChangeHandler? = null) = popToTag(tag.tag, changeHandler)

fun Router.setBackstack(backstack: List<RouterTransaction>) = setBackstack(backstack, null)

/**
 * The same handler is set for both push and pop, so passing null sets null for both.
 */
fun Controller.transaction(
  tag: String? = (this as? Tagged)?.tag,
  changeHandler: ControllerChangeHandler? = null
): RouterTransaction =
    RouterTransaction.with(this).tag(tag).pushChangeHandler(changeHandler).popChangeHandler(changeHandler)

fun Controller.transaction(
  tag: String? = (this as? Tagged)?.tag,
  pushChangeHandler: ControllerChangeHandler? = null,
  popChangeHandler: ControllerChangeHandler? = null
): RouterTransaction =
    RouterTransaction.with(this).tag(tag).pushChangeHandler(pushChangeHandler).popChangeHandler(popChangeHandler)

fun Controller.popCurrentAndReattach() {
  // The backstack minus its top is copied before popping, so nestedReattach sees what remains: for
  // example, [A, B, this] gives [A, B] and re-attaches B.
  val backstack = router.backstack.dropLast(1)
  router.popController(this)
  backstack.nestedReattach()
}

// Re-attaches the top controller, the top of its last child router and the tops of that one's child routers.
fun List<RouterTransaction>.nestedReattach() {
  lastOrNull()?.controller?.let { controller ->
    (controller as? BaseController)?.reAttach()
    controller.childRouters?.lastOrNull()?.backstack?.lastOrNull()?.controller?.let {
      (it as? BaseController)?.reAttach()
      it.childRouters?.mapNotNull { router -> router.backstack.lastOrNull()?.controller }?.forEach {
        (it as? BaseController)?.reAttach()
      }
    }
  }
}

/**
 * Controllers that are not a BaseController are skipped, and the call then yields null.
 */
fun Controller.reAttach() = (this as? BaseController)?.reAttach()
