/*
 * Declares the Retrofit endpoints that create, edit and delete a user's posts and comments. Posts
 * live under u/{userId}/p/{postId}, and comments sit under that post's comment path. Which delete
 * or publish overload runs depends on the IDs and body the caller passes.
 */
package com.rensazo.recolor.data.publishing

import com.rensazo.recolor.data.remoteconfig.Subscription
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.PublishComment
import com.rensazo.recolor.domain.model.PublishResult
import com.rensazo.recolor.domain.model.SubmitPost
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserContentRetrofitService {
  @DELETE("u/{userId}/p/{postId}")
  fun delete(
    @Header("Authorization") token: String,
    @Path("userId") userId: String,
    @Path("postId") postId: String
  ): DeferredEither<AppError, Unit>

  /**
   * A comment is addressed through its post's path, so deleting it needs the u segment ID, the
   * post ID and the comment ID.
   */
  @DELETE("u/{authorId}/p/{postId}/comment/{commentId}")
  fun delete(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Path("commentId") commentId: String
  ): DeferredEither<AppError, Unit>

  @PUT("u/{authorId}/p/{postId}/comment/{commentId}")
  fun edit(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Path("commentId") commentId: String,
    @Body comment: PublishComment
  ): DeferredEither<AppError, Unit>

  /**
   * Only post publishing sends the subscription as a query parameter and returns a PublishResult;
   * the comment overload returns Unit.
   */
  @POST("u/{userId}/p")
  fun publish(
    @Header("Authorization") token: String,
    @Path("userId") userId: String,
    @Body post: SubmitPost,
    @Query("subscription") subscription: Subscription
  ): DeferredEither<AppError, PublishResult>

  @POST("u/{authorId}/p/{postId}/comment")
  fun publish(
    @Header("Authorization") token: String,
    @Path("authorId") authorId: String,
    @Path("postId") postId: String,
    @Body comment: PublishComment
  ): DeferredEither<AppError, Unit>
}
