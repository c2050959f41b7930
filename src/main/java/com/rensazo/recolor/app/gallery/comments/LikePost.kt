/*
 * CommentsIntent carrying the like flag and the Post it applies to.
 */
package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.domain.model.Post

data class LikePost(val like: Boolean, val post: Post) : CommentsIntent()
