/*
 * Flags telling a payload bind which user fields changed.
 */
package com.rensazo.recolor.app.gallery

internal class UserPayload(
  val isLikeCountChanged: Boolean,
  val isFollowingChanged: Boolean
)
