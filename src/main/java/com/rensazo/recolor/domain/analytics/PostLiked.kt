package com.rensazo.recolor.domain.analytics

/**
 * The user liked a post.
 *
 * @param postId id of the liked post
 */
data class PostLiked(val postId: String) : Event()
