/*
 * Conductor Controller base class that passes attach and detach events on to registered
 * ConductorLifecycleListener objects, such as the usage timer.
 */
package com.rensazo.recolor.app.util.conductor

import android.os.Bundle
import android.view.View
import com.bluelinelabs.conductor.Controller

abstract class BaseController : Controller {
  constructor() : super()

  constructor(args: Bundle) : super(args)

  /**
   * Listeners are only ever added, never removed, and are called in the order they were attached.
   */
  private val listeners = mutableListOf<ConductorLifecycleListener>()

  fun attach(listener: ConductorLifecycleListener) {
    listeners.add(listener)
  }

  override fun onAttach(view: View) {
    super.onAttach(view)

    listeners.forEach { it.onAttach() }
  }

  /**
   * Listeners are notified before super.onDetach, while the view is still attached.
   */
  override fun onDetach(view: View) {
    listeners.forEach { it.onDetach() }

    super.onDetach(view)
  }

  /**
   * Runs onAttach again with the current view, which notifies every listener a second time; it
   * does nothing when there is no view.
   */
  fun reAttach() {
    view?.let { onAttach(it) }
  }
}
