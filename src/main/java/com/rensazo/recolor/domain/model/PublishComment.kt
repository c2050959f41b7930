/*
 * Holds a comment's text with its mentions as a set, so duplicate mentions collapse.
 */
package com.rensazo.recolor.domain.model

data class PublishComment(
    val text: String, val mentions: Set<String>
)
