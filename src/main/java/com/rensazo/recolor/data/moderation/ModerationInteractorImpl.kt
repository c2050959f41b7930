/*
 * Sends moderation actions (reporting a comment or post, blocking or unblocking a user) to the
 * remote service for the signed-in user. Each method extracts the auth token, lifts that result
 * into a DeferredEither and flatMaps it into the matching service call with the token first, so a
 * failed token lookup yields its AppError instead of a request.
 */
package com.rensazo.recolor.data.moderation

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.moderation.ModerationInteractor
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither

internal class ModerationInteractorImpl(
  private val moderationService: ModerationRetrofitService,
  private val authInteractor: AuthInteractor
) : ModerationInteractor {
  /**
   * Reports one comment; the overload without commentId reports the whole post.
   */
  override fun report(
    postAuthorId: String,
    postId: String,
    commentId: String,
    reason: ReportReason
  ): DeferredEither<AppError, Unit> {
    return authInteractor.extractToken().fromEither().flatMap {
      moderationService.report(it, postAuthorId, postId, commentId, reason)
    }
  }

  override fun report(
    postAuthorId: String,
    postId: String,
    reason: ReportReason
  ): DeferredEither<AppError, Unit> {
    return authInteractor.extractToken().fromEither().flatMap {
      moderationService.report(it, postAuthorId, postId, reason)
    }
  }

  override fun block(block: Boolean, userId: String): DeferredEither<AppError, Unit> {
    // A false flag routes to unblock, so one entry point serves both directions.
    if (!block) return unblock(userId)
    return authInteractor.extractToken().fromEither().flatMap {
      moderationService.block(it, userId)
    }
  }

  /**
   * Not in the ModerationInteractor contract; block(false, userId) also reaches it.
   */
  fun unblock(userId: String): DeferredEither<AppError, Unit> {
    return authInteractor.extractToken().fromEither().flatMap {
      moderationService.unBlock(it, userId)
    }
  }
}
