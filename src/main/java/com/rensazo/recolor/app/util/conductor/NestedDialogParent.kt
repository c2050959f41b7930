/*
 * Gives any Controller its parent as a NestedDialogController, or null otherwise.
 */
package com.rensazo.recolor.app.util.conductor

import com.bluelinelabs.conductor.Controller

val Controller.nestedDialogParent
  get() = parentController as? NestedDialogController
