/*
 * Read-only user contract; the following flag is changed through withFollowing, which returns a
 * User.
 */
package com.rensazo.recolor.domain.model

interface User {
    val id: String

    val displayName: String

    val profilePictureUrl: String?

    val following: Boolean

    val likes: Int

    fun withFollowing(following: Boolean): User
}
