/*
 * Declares asynchronous moderation calls: reporting a post, or one of its comments, with a reason,
 * and setting a user's blocked state from a Boolean flag. Each call returns a Deferred that
 * resolves to either an AppError or Unit.
 */
package com.rensazo.recolor.domain.moderation

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.util.functional.either.Either
import kotlinx.coroutines.Deferred

interface ModerationInteractor {
  fun report(postAuthorId: String, postId: String, reason: ReportReason): Deferred<Either<AppError, Unit>>

  fun report(postAuthorId: String, postId: String, commentId: String, reason: ReportReason): Deferred<Either<AppError, Unit>>

  fun block(block: Boolean, userId: String): Deferred<Either<AppError, Unit>>
}
