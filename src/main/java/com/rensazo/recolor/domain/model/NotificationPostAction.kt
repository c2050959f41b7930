/*
 * Sealed branch of NotificationAction whose subtypes must each supply a post id and a post author
 * id.
 */
package com.rensazo.recolor.domain.model

sealed class NotificationPostAction : NotificationAction() {
    abstract val postId: String
    abstract val postAuthorId: String
}
