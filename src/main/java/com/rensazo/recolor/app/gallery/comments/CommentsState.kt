/*
 * Holds the comments screen's state; post and comments start as Loading, the three nullable fields
 * start as null, and only isUserSignedIn must be supplied.
 */
package com.rensazo.recolor.app.gallery.comments

import com.rensazo.recolor.app.presentation.Lce
import com.rensazo.recolor.app.presentation.LceProduct
import com.rensazo.recolor.app.presentation.Loading
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.model.User

data class CommentsState(
  val isUserSignedIn: Boolean,
  val post: Lce<AppError, Post> = Loading(),
  val comments: Lce<AppError, List<Comment>> = Loading(),
  val userTags: Lce<AppError, List<User>>? = null,
  val commentError: CommentSubmissionError? = null,
  val commentingPermission: CommentingPermission? = null
) : LceProduct<AppError> {
  /**
   * Only post and comments are exposed here, so userTags, commentError and commentingPermission
   * are left out.
   */
  override val states: Array<Lce<AppError, Any>>
    get() = arrayOf(post, comments)
}
