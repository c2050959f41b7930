package com.rensazo.recolor.data.content

import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.content.TrendingPeriod
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.Comment
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.data.content.ContentRepo
import unnamed.ContentService
import unnamed.PagedSource
import unnamed.orElse
import unnamed.pagedSource

/**
 * Profile picture URLs come from profilePictureUrlTemplate, filled in per comment author.
 */
internal class ContentRepoImpl(
  private val contentService: ContentService,
  private val authInteractor: AuthInteractor,
  private val profilePictureUrlTemplate: String
) : ContentRepo {
  // With a token present the request waits for the user context; otherwise the (null) token is passed on directly.
  override fun comments(postAuthorId: String, postId: String): PagedSource =
    pagedSource<String, Comment> { continuationToken: String? ->
      extractToken(authInteractor).orElse(null)
        ?.let { authInteractor.userContext().toDeferredEither().flatMap { userContext ->
          contentService.fetchComments(
            userContext.token,
            postAuthorId,
            postId,
            continuationToken
          )
        } }
        ?: contentService.fetchComments(
          extractToken(authInteractor).orElse(null),
          postAuthorId,
          postId,
          continuationToken
        )
    }.map {
      // Each comment gets its profile picture URL by formatting the template with the comment's
      // authorId, so the template must hold exactly one placeholder that accepts a string.
      it.copy(
        originalProfilePictureUrl = String.format(profilePictureUrlTemplate, it.authorId)
      )
    }

  /**
   * Each page request reads the token again, so pages fetched after a sign-in or sign-out use the
   * current one; a missing token is sent as null.
   */
  override fun trendingPosts(period: TrendingPeriod): PagedSource =
    pagedSource<String, Post> { continuationToken: String? ->
      contentService.fetchTrendingPosts(
          extractToken(authInteractor).orElse(null),
        period,
        continuationToken
      )
    }

    override fun trendingUsers(): PagedSource =
      pagedSource<String, MinimalUser> { continuationToken: String? ->
        contentService.fetchTrendingUsers(
          extractToken(authInteractor).orElse(null),
          continuationToken
        )
      }

  /**
   * With a token present, the fetch waits for the user context and sends its token rather than the
   * extracted one; with no token it sends null and skips the user context.
   */
  override fun getPost(postAuthorId: String, postId: String): DeferredEither<AppError, Post> =
    extractToken(authInteractor).orElse(null)
      ?.let { authInteractor.userContext().toDeferredEither().flatMap { userContext ->
        contentService.fetchPost(
          userContext.token,
          postAuthorId,
          postId
        )
      } }
      ?: contentService.fetchPost(
        extractToken(authInteractor).orElse(null),
        postAuthorId,
        postId
      )


}
