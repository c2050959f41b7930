/*
 * Declares paged GET endpoints for one silo: recent posts, daily trending posts and daily trending
 * users. Each returns a KeyedDataSourceJson page and takes an optional next query value.
 */
package com.rensazo.recolor.data.silo

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.data.data.source.KeyedDataSourceJson
import retrofit2.http.Header
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The token is nullable in every method here; when it is null, Retrofit omits the Authorization
 * header and the request goes out without one.
 */
interface SiloRetrofitService {
  // Get
  @GET("recent/posts/{silo}")
  fun siloPostsRecent(
    @Header("Authorization") token: String?,
    @Path("silo") silo: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Post>>

  /**
   * Like the recent read, a null next is left out of the URL rather than sent empty.
   */
  @GET("trending/posts/daily-star/{silo}")
  fun siloPostsTrending(
    @Header("Authorization") token: String?,
    @Path("silo") silo: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, Post>>

  @GET("trending/users/by-day/{silo}")
  fun siloTrendingUsers(
    @Header("Authorization") token: String?,
    @Path("silo") silo: String,
    @Query("next") next: String?
  ): DeferredEither<AppError, KeyedDataSourceJson<String, MinimalUser>>
}
