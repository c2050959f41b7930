/*
 * Holds four change flags for a post: comment count, like count, liked state and profile picture.
 */
package com.rensazo.recolor.app.gallery

internal class PostPayload(
  val isCommentsCountChanged: Boolean,
  val isLikeCountChanged: Boolean,
  val isLikedChanged: Boolean,
  val isProfilePictureChanged: Boolean
)
