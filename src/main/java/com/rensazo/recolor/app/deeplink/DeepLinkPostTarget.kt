/*
 * Builds a TargetPost from the first two components of a deep-link match, read in order as the
 * creator UUID and then the post UUID.
 */
package com.rensazo.recolor.app.deeplink

import unnamed.DeepLinkMatcher
import unnamed.component1
import unnamed.component2

internal object DeepLinkPostTarget : Function1<DeepLinkMatcher.Match, TargetPost> {
  override fun invoke(match: DeepLinkMatcher.Match): TargetPost {
    val (creatorUuid, postUuid) = match
    return TargetPost(creatorUuid, postUuid)
  }
}
