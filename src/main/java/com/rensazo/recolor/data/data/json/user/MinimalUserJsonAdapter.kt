/*
 * Maps MinimalUserJson to the domain MinimalUser for Moshi, taking the larger of the two like
 * counts as the like total, so 5 and 0 give 5.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.MinimalUser
import kotlin.math.max
import unnamed.unsupported

object MinimalUserJsonAdapter {
  @FromJson
  fun fromJson(json: MinimalUserJson): MinimalUser = json.run {
    MinimalUser(
      key,
      followed,
      userDisplayName,
      userProfilePicture,
      max(userPublishedTotalLikes, likeCount)
    )
  }

  @ToJson
  fun toJson(user: MinimalUser): MinimalUserJson = unsupported()
}
