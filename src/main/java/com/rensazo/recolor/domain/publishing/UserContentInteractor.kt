package com.rensazo.recolor.domain.publishing

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.EditComment
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

/**
 * All operations are asynchronous and report failure as AppError inside Either.
 */
interface UserContentInteractor {
  fun delete(authorId: String, postId: String): Deferred<Either<AppError, Unit>>
  /**
   * This overload with a commentId deletes a comment; the two-argument delete takes no commentId.
   */
  fun delete(
    authorId: String,
    postId: String,
    commentId: String
  ): Deferred<Either<AppError, Unit>>

  /**
   * A comment is addressed by author and post ids; its own id is carried in EditComment.
   */
  fun edit(authorId: String, postId: String, comment: EditComment): Deferred<Either<AppError, Unit>>

  /**
   * Only this publish yields a PublishResult; localBaseName is passed alongside the post.
   */
  fun publish(post: SubmitPost, localBaseName: String): Deferred<Either<AppError, PublishResult>>
  fun publish(authorId: String, postId: String, comment: PublishComment): Deferred<Either<AppError, Unit>>
}
