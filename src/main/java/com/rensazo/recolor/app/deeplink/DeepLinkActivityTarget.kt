/*
 * Supplies the activity target, returning the single TargetActivity object on each call.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkActivityTarget : () -> TargetActivity {
  override fun invoke(): TargetActivity {
    return TargetActivity
  }
}
