/*
 * JSON shape of a new user: display name, optional profile picture, locale.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewUserJson(
    val userDisplayName: String,
    val userProfilePicture: String?,
    val userLocale: String
)
