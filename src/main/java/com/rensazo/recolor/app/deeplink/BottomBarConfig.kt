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
  vararg val controllers: Controller,
  /** Whether the bottom bar's screens change with the bottom bar's fade (a web page a link opens shows at once). */
  val animate: Boolean = true
) : TargetConfig()
