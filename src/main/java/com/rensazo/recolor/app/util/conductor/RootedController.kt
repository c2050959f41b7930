/*
 * Defines controllers that expose a root Controller, and finds a parent that implements this.
 */
package com.rensazo.recolor.app.util.conductor

import com.bluelinelabs.conductor.Controller

interface RootedController {
  val rootController: Controller?
}

val Controller.rootedController
  get() = parentController as? RootedController
