/*
 * Post action value carrying a mention string plus the overridden post and author ids.
 */
package com.rensazo.recolor.domain.model

data class Mentioned(
        override val postId: String,
        override val postAuthorId: String,
        val mention: String
) : NotificationPostAction()
