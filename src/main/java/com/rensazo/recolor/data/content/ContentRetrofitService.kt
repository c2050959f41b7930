package com.rensazo.recolor.data.content

import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.data.keyed.Keyed
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

import unnamed.az0
import unnamed.my0
import unnamed.py0
import unnamed.sx0
import unnamed.zy0

/**
 * Token and next cursor are optional; a null value leaves that header or query parameter out of
 * the request.
 */
interface ContentRetrofitService {
  /**
   * Results are keyed by a String cursor; pass the previous page's next value to continue, or null
   * for the first page.
   */
  @my0("trending/posts/{period}")
  fun trendingPosts(
    @py0("Authorization") @sx0 token: String?,
    @zy0("period") period: TrendingPeriod,
    @az0("next") @sx0 next: String?
  ): DeferredEither<AppError, Keyed<String, Post>>

  @my0("u/{userId}/p/{postId}")
  fun getPost(
    @py0("Authorization") @sx0 token: String?,
    @zy0("userId") userId: String,
    @zy0("postId") postId: String
  ): DeferredEither<AppError, Post>

  /**
   * Comments page through the same String next cursor as the trending lists.
   */
  @my0("u/{userId}/p/{postId}/comment")
  fun comments(
    @py0("Authorization") @sx0 token: String?,
    @zy0("userId") userId: String,
    @zy0("postId") postId: String,
    @az0("next") @sx0 next: String?
  ): DeferredEither<AppError, Keyed<String, Comment>>

  @my0("trending/users/by-day")
  fun trendingUsers(
    @py0("Authorization") @sx0 token: String?,
    @az0("next") @sx0 next: String?
  ): DeferredEither<AppError, Keyed<String, MinimalUser>>
}
