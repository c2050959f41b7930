/*
 * A sealed ModerationStatus subtype; every subclass must supply a title and a message.
 */
package com.rensazo.recolor.domain.model

sealed class UserMessage : ModerationStatus() {
    abstract val title: String
    abstract val message: String
}
