/*
 * Pairs a post id with its url as one immutable value.
 */
package com.rensazo.recolor.domain.model

data class PublishResult(val postId: String, val url: String)
