/*
 * Creates a new TargetHome with no category argument on each call.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkDefaultHomeTarget : () -> TargetHome {
  override fun invoke(): TargetHome {
    return TargetHome()
  }
}
