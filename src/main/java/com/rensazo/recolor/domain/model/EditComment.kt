/*
 * Pairs a comment id with a PublishComment that holds the edit.
 */
package com.rensazo.recolor.domain.model

data class EditComment(val id: String, val edit: PublishComment)
