/*
 * Concrete NotificationUserAction carrying only a user id, compared by value.
 */
package com.rensazo.recolor.domain.model

data class PostLiked(override val userId: String) : NotificationUserAction()
