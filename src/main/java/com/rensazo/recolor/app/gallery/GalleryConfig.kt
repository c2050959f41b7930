/*
 * A flag that is always true, and a factory that builds a comments controller for a post.
 */
package com.rensazo.recolor.app.gallery

import com.bluelinelabs.conductor.Controller
import com.rensazo.recolor.app.gallery.comments.CommentsController

const val showCommentsCount = true

/**
 * Always returns a new controller here, even though the type allows null.
 */
fun commentsController(postAuthorId: String, postId: String): Controller? =
  CommentsController(postAuthorId, postId)
