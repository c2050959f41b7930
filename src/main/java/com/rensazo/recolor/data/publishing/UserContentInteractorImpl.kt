/*
 * Publishes and deletes a user's posts and adds, edits and deletes comments, each call returning a
 * DeferredEither of AppError. Post operations first get the current user's token and id from
 * AuthInteractor, then call PostService, then record the change in ColoredPicturesRepo. Comment
 * operations only fetch a token and pass the given author and post ids straight to the service.
 * Publishing also sends a subscription flag and, when a progress file exists, uploads its contents
 * for the new post.
 */
package com.rensazo.recolor.data.publishing

import android.util.Base64
import com.rensazo.recolor.data.remoteconfig.Subscription
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.EditComment
import com.rensazo.recolor.domain.model.PostId
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.subscriptions.hasAnySubscription
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import unnamed.ColoredPicturesRepo
import com.rensazo.recolor.domain.subscriptions.InAppBillingRepo
import unnamed.PostService
import unnamed.ProgressDataRequest
import com.rensazo.recolor.domain.publishing.UserContentInteractor

internal class UserContentInteractorImpl(
  private val userContentService: PostService,
  private val progressUploadService: ProgressUploadRetrofitService,
  private val authInteractor: AuthInteractor,
  private val inAppBillingRepo: InAppBillingRepo,
  private val coloredPicturesRepo: ColoredPicturesRepo
): UserContentInteractor {
  /**
   * The steps run in order inside the block, and a failing bind ends it early, so no step runs
   * after a failed one.
   */
  override fun publishPost(post: SubmitPost, publishedTimestamp: Long): DeferredEither<AppError, PublishResult> = DeferredEither<AppError, PublishResult> {
    val context = authInteractor.currentUser().fromEither().bind()
    // A failed subscription lookup counts as no subscription
    val subscription = inAppBillingRepo.hasAnySubscription().replaceError(UnexpectedError).catchWith {
      DeferredEither.right(false)
    }.bind()
    // The subscription flag comes from the lookup above, so a failed lookup still lets the post be
    // created, marked as without a subscription.
    val result = userContentService.createPost(context.token, context.userId, post, Subscription(subscription)).bind()
    // This uses result.postId, so it can only run after createPost succeeds and links the local
    // picture to the new server post.
    coloredPicturesRepo.published(pictureId = post.pictureId.value, postId = result.postId, publishedTimestamp = publishedTimestamp)
    // The upload is skipped when there is no progress file or it no longer exists on disk. NO_WRAP
    // keeps the Base64 text on one line with no line breaks.
    post.progressFile?.takeIf { it.exists() }?.readBytes()
      ?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
      ?.let { progressUploadService.uploadProgressData(context.token, ProgressDataRequest(context.userId, result.postId, it)) }
    pure(result)
  }

  override fun deletePost(authorId: String, postId: String): DeferredEither<AppError, Unit> = DeferredEither<AppError, Unit> {
    val context = authInteractor.currentUser().fromEither().bind()
    // The local unpublish below runs only after this server deletion binds successfully.
    bind(userContentService.deletePost(context.token, context.userId, postId))
    coloredPicturesRepo.unpublished(postId)
    pure(Unit)
  }

  /**
   * flatMap calls the service only when a token was extracted, and a token error is returned as
   * the result.
   */
  override fun publishComment(authorId: String, postId: String, comment: PublishComment): DeferredEither<AppError, Unit> =
    authInteractor.extractToken().fromEither().flatMap { token ->
      userContentService.addComment(token, authorId, postId, comment)
    }

  override fun deleteComment(authorId: String, postId: String, commentId: String): DeferredEither<AppError, Unit> =
    authInteractor.extractToken().fromEither().flatMap { token ->
      userContentService.deleteComment(token, authorId, postId, commentId)
    }

  override fun editComment(authorId: String, postId: String, comment: EditComment): DeferredEither<AppError, Unit> =
    authInteractor.extractToken().fromEither().flatMap { token ->
      userContentService.updateComment(token, authorId, postId, comment.id, comment.edit)
    }
}
