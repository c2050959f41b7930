/*
 * Declares the Retrofit GET calls for social content: trending posts by period, one post, its
 * comments and trending users. Each takes an optional Authorization token. The paged calls take an
 * optional next cursor and return a KeyedDataSourceJson keyed by String, so a cursor from one page
 * can be passed to the next request.
 */
package com.rensazo.recolor.data.content

import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import retrofit2.http.Query
import retrofit2.http.GET
import retrofit2.http.Header
import androidx.annotation.Nullable
import retrofit2.http.Path

interface ContentRetrofitService {
  @GET("trending/posts/{period}")
  fun trendingPosts(
    @Header("Authorization") @Nullable token: String?,
    @Path("period") period: TrendingPeriod,
    @Query("next") @Nullable next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Post>>

  @GET("u/{userId}/p/{postId}")
  fun getPost(
    @Header("Authorization") @Nullable token: String?,
    @Path("userId") userId: String,
    @Path("postId") postId: String
  ): DeferredEither<AppError, Post>

  @GET("u/{userId}/p/{postId}/comment")
  fun comments(
    @Header("Authorization") @Nullable token: String?,
    @Path("userId") userId: String,
    @Path("postId") postId: String,
    @Query("next") @Nullable next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Comment>>

  @GET("trending/users/by-day")
  fun trendingUsers(
    @Header("Authorization") @Nullable token: String?,
    @Query("next") @Nullable next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>
}
