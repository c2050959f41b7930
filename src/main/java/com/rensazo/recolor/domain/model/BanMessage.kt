/*
 * UserMessage variant with a title, a message and a ban end time in milliseconds.
 */
package com.rensazo.recolor.domain.model

data class BanMessage(override val title: String, override val message: String,  val bannedUntilMillis: Long) : UserMessage()
