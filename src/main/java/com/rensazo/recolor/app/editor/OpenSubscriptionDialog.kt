/*
 * Navigates the controller to the subscription route, handled by SubscriptionDialog.
 */
package com.rensazo.recolor.app.editor

internal fun openSubscriptionDialog(controller: EditorController) {
  controller.navigate(Routes.subscription(), handler = SubscriptionDialog(false))
}
