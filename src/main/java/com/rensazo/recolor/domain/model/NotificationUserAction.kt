/*
 * Sealed branch of NotificationAction whose subtypes each expose a user id.
 */
package com.rensazo.recolor.domain.model

sealed class NotificationUserAction : NotificationAction() {
    abstract val userId: String
}
