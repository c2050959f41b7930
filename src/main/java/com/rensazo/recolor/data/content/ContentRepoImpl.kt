/*
 * Serves comments, trending posts, trending users and single posts by wrapping calls to the
 * content service. Paged results use keyed data sources that run their loader on the Unconfined
 * dispatcher, with a continuation token per page. The auth token is read from the auth interactor,
 * and a failed extraction becomes null. When a token exists, comments and getPost first wait for
 * the current user and use that context's token. Trending requests pass the extracted token
 * without that wait.
 */
package com.rensazo.recolor.data.content

import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.content.ContentRepo
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.ReusableDataSource
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.Dispatchers.Unconfined

/**
 * profilePictureUrlTemplate is used as a String.format pattern whose only argument is a comment's
 * author ID.
 */
internal class ContentRepoImpl(
  private val contentService: ContentRetrofitService,
  private val authInteractor: AuthInteractor,
  private val profilePictureUrlTemplate: String
) : ContentRepo {
  // With a token present the request waits for the user context; otherwise the (null) token is passed on directly.
  override fun comments(postAuthorId: String, postId: String): DataSource<AppError, Comment> =
    KeyedDataSource<String, AppError, Comment>(Unconfined) { continuationToken: String? ->
      authInteractor.extractToken().or(null)
        ?.let { authInteractor.currentUser().fromEither().flatMap { userContext ->
          contentService.comments(
            userContext.token,
            postAuthorId,
            postId,
            continuationToken
          )
        } }
        ?: contentService.comments(
          authInteractor.extractToken().or(null),
          postAuthorId,
          postId,
          continuationToken
        )
    }.map {
      // Every loaded comment is replaced by a copy with a formatted picture URL, so the template
      // "pics/%s" with author "u1" gives "pics/u1".
      it.copy(
        authorProfilePictureUrl = String.format(profilePictureUrlTemplate, it.authorId)
      )
    }

  /**
   * The chosen period goes to the service on every page request, alongside the continuation token
   * from the loader.
   */
  override fun trendingPosts(period: TrendingPeriod): ReusableDataSource<AppError, Post> =
    KeyedDataSource<String, AppError, Post>(Unconfined) { continuationToken: String? ->
      contentService.trendingPosts(
          authInteractor.extractToken().or(null),
        period,
        continuationToken
      )
    }

    /**
     * Follows the trending-posts pattern without a period, so only the token and continuation
     * token vary per page.
     */
    override fun trendingUsers(): DataSource<AppError, MinimalUser> =
      KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { continuationToken: String? ->
        contentService.trendingUsers(
          authInteractor.extractToken().or(null),
          continuationToken
        )
      }

  /**
   * Uses the same token branching as comments, but returns one deferred result instead of a paged
   * source.
   */
  override fun getPost(postAuthorId: String, postId: String): DeferredEither<AppError, Post> =
    authInteractor.extractToken().or(null)
      ?.let { authInteractor.currentUser().fromEither().flatMap { userContext ->
        contentService.getPost(
          userContext.token,
          postAuthorId,
          postId
        )
      } }
      ?: contentService.getPost(
        authInteractor.extractToken().or(null),
        postAuthorId,
        postId
      )


}
