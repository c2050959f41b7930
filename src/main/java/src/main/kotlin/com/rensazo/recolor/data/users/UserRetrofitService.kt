/*
 * Declares read endpoints for user profiles, username search, and a user's posts, followers and
 * following. Each takes a nullable token, so Retrofit omits the Authorization header when it is
 * null. The list endpoints return KeyedDataSourceJson pages keyed by String.
 */
package com.rensazo.recolor.data.users

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UserRetrofitService {
  /**
   * Returns one DetailedUser, while the list calls return MinimalUser or Post entries.
   */
  @GET("u/{user}")
  fun user(
    @Header("Authorization") token: String?,
    @Path("user") id: String
  ): DeferredEither<AppError, DetailedUser>

  /**
   * The search text is a path segment, which Retrofit URL-encodes by default, and next is omitted
   * when null.
   */
  @GET("search/username/{query}")
  fun searchUsers(
    @Header("Authorization") token: String?,
    @Path("query") query: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>

  @GET("u/{user}/p")
  fun userPosts(
    @Header("Authorization") token: String?,
    @Path("user") id: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Post>>

  @GET("u/{user}/followers")
  fun userFollowers(
    @Header("Authorization") token: String?,
    @Path("user") id: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>

  @GET("u/{user}/following")
  fun userFollowing(
    @Header("Authorization") token: String?,
    @Path("user") id: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>
}
