/*
 * Converts between the JSON user record and the domain DetailedUser through Moshi's FromJson and
 * ToJson hooks, sitting on top of the generated adapter.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.DetailedUser
import kotlin.math.max
import com.rensazo.recolor.data.profile.GlobalThemeRepo

object DetailedUserJsonAdapter {
  @FromJson
  fun fromJson(json: DetailedUserJson): DetailedUser = json.run {
    // The like total is the larger of the two like fields, so 12 and 30 give 30. A missing style
    // falls back to the first theme from GlobalThemeRepo.
    DetailedUser(
      key,
      userDisplayName,
      userProfilePicture,
      followed,
      max(userPublishedTotalLikes, likeCount),
      userDescription,
      userFollowerCount,
      userFollowingCount,
      userPublishedCount,
      userStyle ?: GlobalThemeRepo.themes().first(),
      userCreatedAt
    )
  }

  @ToJson
  fun toJson(user: DetailedUser): DetailedUserJson = user.run {
    // Writing puts the single likes value only into likeCount, so userPublishedTotalLikes goes out
    // as its default 0; reading it back still recovers the value through max.
    DetailedUserJson(
      id,
      displayName,
      description,
      followerCount,
      followingCount,
      profilePictureUrl,
      published,
      likeCount = likes,
      userStyle = theme,
      followed = following,
      userCreatedAt = createdAtMillis
    )
  }
}
