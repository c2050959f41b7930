/*
 * Supplies the following-feed target, returning the single TargetFollowing object.
 */
package com.rensazo.recolor.app.deeplink

internal object DeepLinkFollowingTarget : () -> TargetFollowing {
  override fun invoke(): TargetFollowing {
    return TargetFollowing
  }
}
