/*
 * Maps an UpdateUser to UpdateUserJson. Name, description and picture URL are copied directly, and
 * the theme goes through ProfileThemeJsonAdapter into userStyle.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.data.data.json.ProfileThemeJsonAdapter
import com.rensazo.recolor.domain.model.UpdateUser

internal object UpdateUserJsonAdapter {
  @FromJson fun fromJson(json: UpdateUserJson): UpdateUser = TODO()

  @ToJson
  fun toJson(user: UpdateUser): UpdateUserJson =
    UpdateUserJson(
      user.displayName,
      user.description,
      user.profilePictureUrl,
      ProfileThemeJsonAdapter.toJson(user.theme)
    )
}
