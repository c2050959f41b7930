/*
 * Converts a DetailedUser into an UpdateUser: toProfilePictureUpdate keeps profilePictureUrl,
 * while toUpdate sets it to null.
 */
@file:JvmName("UpdateUserKt")

package com.rensazo.recolor.domain.model

fun DetailedUser.toProfilePictureUpdate(): UpdateUser = UpdateUser(displayName, description, profilePictureUrl, theme)

fun DetailedUser.toUpdate(): UpdateUser = UpdateUser(displayName, description, null, theme)
