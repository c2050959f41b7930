/*
 * Turns a NewUser into NewUserJson by copying display name, profile picture URL and locale, in
 * constructor order.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import com.rensazo.recolor.domain.model.NewUser

internal object NewUserJsonAdapter {
  @FromJson fun fromJson(json: NewUserJson): NewUser = TODO()

  @ToJson
  fun toJson(user: NewUser): NewUserJson =
    NewUserJson(
      user.displayName,
      user.profilePictureUrl,
      user.locale
    )
}
