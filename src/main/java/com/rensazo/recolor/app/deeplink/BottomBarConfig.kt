package com.rensazo.recolor.app.deeplink

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.navigation.BottomBarNav

/**
 * The bottom controller is paired with a bottom bar nav, and any number of controllers may follow
 * it.
 */
class BottomBarConfig(
  val bottomBarNav: BottomBarNav,
  val bottomController: Controller,
  vararg val controllers: Controller
) : TargetConfig()
