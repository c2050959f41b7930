/*
 * Comments intent that carries the text of a comment on the post.
 */
package com.rensazo.recolor.app.gallery.comments

data class CommentPost(val comment: String) : CommentsIntent()
