/*
 * Attach and detach callbacks sent by BaseController; both default to no-ops.
 */
package com.rensazo.recolor.app.util.conductor

interface ConductorLifecycleListener {
  fun onAttach() = Unit
  fun onDetach() = Unit
}
