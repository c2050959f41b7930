/*
 * JSON shape of a user update: a required display name plus an optional description, profile
 * picture and style.
 */
package com.rensazo.recolor.data.data.json.user

import com.squareup.moshi.JsonClass
import com.rensazo.recolor.data.data.json.ProfileThemeJson

@JsonClass(generateAdapter = true)
class UpdateUserJson(
    val userDisplayName: String,
    val userDescription: String?,
    val userProfilePicture: String?,
    val userStyle: ProfileThemeJson?
)
