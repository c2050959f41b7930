/*
 * A UserMessage that has a title and a message plus an integer id.
 */
package com.rensazo.recolor.domain.model

data class WarningMessage(
    override val title: String,
    override val message: String,
    val id: Int
) : UserMessage()
