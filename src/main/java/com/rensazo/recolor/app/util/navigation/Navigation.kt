package com.rensazo.recolor.app.util.navigation

import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.RouterTransaction
import unnamed.NavOptions

/** Pushes [controller] on this controller's router with the change handlers of [options]. */
fun Controller.navigate(controller: Controller, options: NavOptions = NavOptions()) =
  router.pushController(
    RouterTransaction.with(controller)
      .pushChangeHandler(options.pushHandler)
      .popChangeHandler(options.popHandler)
  )

/** Pops this controller off its router. */
fun Controller.navigateBack() = router.popController(this)
