/*
 * Declares the social endpoints: paged reads of a user's activity timeline and feed, plus follow
 * and like actions. Following and liking are each one resource whose add and remove calls share a
 * path and differ only by POST versus DELETE.
 */
package com.rensazo.recolor.data.social

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.GalleryNotification
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import retrofit2.http.Header
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every token here is non-null, so, unlike the silo and user reads, each request always carries an
 * Authorization header.
 */
interface SocialRetrofitService {
  // Get
  @GET("u/{user}/timeline/raw")
  fun activity(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, GalleryNotification>>

  /**
   * As with activity, a null next is left out of the query string.
   */
  @GET("u/{user}/feed")
  fun feed(
    @Header("Authorization") token: String,
    @Path("user") userId: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Post>>

  // Post
  @POST("u/{user}/follow")
  fun follow(
    @Header("Authorization") token: String,
    @Path("user") userId: String
  ): DeferredEither<AppError, Unit>

  /**
   * A like is keyed by the post's u segment ID and post ID, the same pair unLike uses.
   */
  @POST("u/{author}/p/{post}/like")
  fun like(
    @Header("Authorization") token: String,
    @Path("author") authorId: String,
    @Path("post") postId: String
  ): DeferredEither<AppError, Unit>

  // Delete
  @DELETE("u/{user}/follow")
  fun unFollow(
    @Header("Authorization") token: String,
    @Path("user") userId: String
  ): DeferredEither<AppError, Unit>

  @DELETE("u/{author}/p/{post}/like")
  fun unLike(
    @Header("Authorization") token: String,
    @Path("author") authorId: String,
    @Path("post") postId: String
  ): DeferredEither<AppError, Unit>
}
