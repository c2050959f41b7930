/*
 * Declares the Retrofit endpoints for blocking users, listing blocked users and reporting content.
 * Retrofit generates the implementation, and the DeferredEither return type works only if a call
 * adapter for it is registered. Each call sends its token in the Authorization header.
 */
package com.rensazo.recolor.data.moderation

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.moderation.ReportReason
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ModerationRetrofitService {
  /**
   * Shares the u/{user}/block path with blocked and unBlock, so only the HTTP method marks this
   * request as adding a block.
   */
  @PUT("u/{user}/block")
  fun block(
    @Header("Authorization") token: String,
    @Path("user") userId: String
  ): DeferredEither<AppError, Unit>

  /**
   * Paged read: a null next is dropped from the query string by Retrofit; otherwise it is sent as
   * next.
   */
  @GET("u/{user}/block")
  fun blocked(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>

  @POST("u/{user}/p/{post}/report")
  fun report(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Path("post") postId: String,
    @Body reason: ReportReason
  ): DeferredEither<AppError, Unit>

  /**
   * This overload differs from the post report only by the extra commentId segment.
   */
  @POST("u/{user}/p/{post}/comment/{comment}/report")
  fun report(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Path("post") postId: String,
    @Path("comment") commentId: String,
    @Body reason: ReportReason
  ): DeferredEither<AppError, Unit>

  @DELETE("u/{user}/block")
  fun unBlock(
    @Header("Authorization") token: String,
    @Path("user") userId: String
  ): DeferredEither<AppError, Unit>
}
