/*
 * Smaller user record from JSON: three required strings, with the like counts and the follow flag
 * defaulting when absent.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MinimalUserJson(
  val key: String,
  val userDisplayName: String,
  val userProfilePicture: String,
  val userPublishedTotalLikes: Int = 0,
  val likeCount: Int = 0,
  val followed: Boolean = false
)
