package com.rensazo.recolor.app.util.arch

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler as SimpleAnimator
import unnamed.pushTo

// The navigation helpers that NavCommand's branches call (OpenScreen, OpenController, PopToRoot), beside the push
// helpers of ArchControllerPushes.kt.

/** Pushes [controller] on the host router (above the bottom bar), as the push helpers do. */
fun ArchController<*, *, *>.pushScreen(controller: Controller) =
  hostRouter?.pushTo(controller, animator = SimpleAnimator(false))

/** Pushes [controller] on this controller's own router. */
fun ArchController<*, *, *>.pushController(controller: Controller) = pushTo(controller)

/** Pops this controller's router back to its root controller. */
fun ArchController<*, *, *>.popToRoot() = router.popToRoot()
