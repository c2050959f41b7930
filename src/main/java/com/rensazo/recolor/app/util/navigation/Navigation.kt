package com.rensazo.recolor.app.util.navigation

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import unnamed.PushOptions
import unnamed.pushTo

/** Pushes [controller] on this controller's router, with [options] for push and pop. */
fun Controller.navigate(controller: Controller, options: ControllerChangeHandler = PushOptions()) =
  pushTo(controller, options)

/** Pops this controller off its router. */
fun Controller.navigateBack() = router.popController(this)
