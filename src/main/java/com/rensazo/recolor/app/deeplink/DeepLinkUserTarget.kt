/*
 * Builds a TargetUser from the first component of a deep-link match, which is used as the creator
 * id.
 */
package com.rensazo.recolor.app.deeplink

import unnamed.DeepLinkMatcher
import unnamed.component1

internal object DeepLinkUserTarget : Function1<DeepLinkMatcher.Match, TargetUser> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetUser {
    val (creatorId) = match
    return TargetUser(creatorId)
  }
}
