/*
 * Holds the profile fields for an update; description and profilePictureUrl may be null.
 */
package com.rensazo.recolor.domain.model

data class UpdateUser(
    val displayName: String,
    val description: String?,
    val profilePictureUrl: String?,
    val theme: ProfileTheme
)
