/*
 * Holds a user profile as it appears in JSON. Fields with defaults may be missing from the input,
 * and the generated adapter then fills in those same defaults.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.domain.model.ProfileTheme

@JsonClass(generateAdapter = true)
class DetailedUserJson(
  val key: String,
  val userDisplayName: String,
  val userDescription: String? = null,
  val userFollowerCount: Int,
  val userFollowingCount: Int,
  val userProfilePicture: String? = null,
  val userPublishedCount: Int,
  val userPublishedTotalLikes: Int = 0,
  val likeCount: Int = 0,
  val userStyle: ProfileTheme?,
  val followed: Boolean = false,
  val userCreatedAt: Long? = null
)
