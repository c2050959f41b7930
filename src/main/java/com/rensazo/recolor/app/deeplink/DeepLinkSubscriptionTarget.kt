/*
 * Supplies the subscription target, returning the single TargetSubscription object.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkSubscriptionTarget : () -> TargetSubscription {
  override fun invoke(): TargetSubscription {
    return TargetSubscription
  }
}
