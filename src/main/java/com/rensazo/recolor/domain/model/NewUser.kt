/*
 * Plain class rather than data class, so instances compare by identity.
 */
package com.rensazo.recolor.domain.model

class NewUser(
        val displayName: String,
        val profilePictureUrl: String?,
        val locale: String)
