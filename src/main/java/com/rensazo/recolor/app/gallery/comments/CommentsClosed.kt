package com.rensazo.recolor.app.gallery.comments

/**
 * The comments are closed; allowed tells whether the post changed meanwhile (a comment or a like),
 * so the screen that opened it is told to refresh.
 */
data class CommentsClosed(val allowed: Boolean) : CommentsNav()
