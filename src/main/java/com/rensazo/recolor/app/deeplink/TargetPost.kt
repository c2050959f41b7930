/*
 * Post target needing the author id first, then the post id.
 */
package com.rensazo.recolor.app.deeplink

import kotlinx.parcelize.Parcelize

@Parcelize
data class TargetPost(
  val postAuthorId: String,
  val postId: String
): DeepLinkTarget()
