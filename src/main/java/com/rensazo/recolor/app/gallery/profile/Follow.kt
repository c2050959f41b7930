/*
 * Profile intent that carries a follow flag and the target user; being a data class, it compares
 * by both fields.
 */
package com.rensazo.recolor.app.gallery.profile

import com.rensazo.recolor.domain.model.User

internal data class Follow(val follow: Boolean, val user: User) : ProfileIntent()
