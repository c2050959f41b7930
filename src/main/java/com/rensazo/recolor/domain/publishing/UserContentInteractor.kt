/*
 * Declares the asynchronous operations on a user's posts and comments: deleting, editing and
 * publishing. Each returns a Deferred holding either an AppError or its result, so callers await
 * it and then branch on the Either.
 */
package com.rensazo.recolor.domain.publishing

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.EditComment
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface UserContentInteractor {
  /**
   * The post is addressed by both its author id and its post id.
   */
  fun deletePost(authorId: String, postId: String): Deferred<Either<AppError, Unit>>
  /**
   * Deletes a comment of the post.
   */
  fun deleteComment(
    authorId: String,
    postId: String,
    commentId: String
  ): Deferred<Either<AppError, Unit>>

  /**
   * The changes to the comment arrive in EditComment, while the post is addressed by author and
   * post id.
   */
  fun editComment(authorId: String, postId: String, comment: EditComment): Deferred<Either<AppError, Unit>>

  /**
   * Only publishing a post yields a PublishResult; publishedTimestamp is recorded with the local
   * picture.
   */
  fun publishPost(post: SubmitPost, publishedTimestamp: Long): Deferred<Either<AppError, PublishResult>>
  fun publishComment(authorId: String, postId: String, comment: PublishComment): Deferred<Either<AppError, Unit>>
}
