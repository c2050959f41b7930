/*
 * Holds a user's full profile, including counts, theme and an optional creation time in
 * milliseconds.
 */
package com.rensazo.recolor.domain.model

import java.io.Serializable

data class DetailedUser(
  override val id: String,
  override val displayName: String,
  override val profilePictureUrl: String?,
  override val following: Boolean,
  override val likes: Int,
  val description: String?,
  val followerCount: Int,
  val followingCount: Int,
  val published: Int,
  val theme: ProfileTheme,
  val createdAtMillis: Long?
) : User, Serializable {
  /**
   * Returns a copy where following true adds one follower and false removes one, so 10 becomes 11
   * or 9.
   */
  override fun withFollowing(following: Boolean): DetailedUser =
    copy(following = following, followerCount = followerCount + if (following) 1 else -1)
}
