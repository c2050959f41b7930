/*
 * Backs the user queries (search, following, followers, posts, single user) with calls to a remote
 * service, sending a token taken from AuthInteractor on each request. Each list method builds a
 * KeyedDataSource on the Unconfined dispatcher, and its lambda forwards the nullable key s to the
 * matching service call.
 */
package com.rensazo.recolor.data.users

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.data.DataSource
import com.rensazo.recolor.domain.data.keyed.KeyedDataSource
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.model.Post
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.either.or
import kotlinx.coroutines.Dispatchers.Unconfined

class UserRepoImpl(
    private val userService: UserRetrofitService,
    val authInteractor: AuthInteractor,
) : UserRepo {
  /**
   * The query is captured once, so each page the source loads reuses the same search text and only
   * the key s changes.
   */
  override fun search(query: String): DataSource<AppError, MinimalUser> =
    KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { s: String? -> userService.searchUsers(authInteractor.extractToken().or(null), query, s) }


  override fun following(userId: String): DataSource<AppError, MinimalUser> =
    KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { s: String? -> userService.userFollowing(authInteractor.extractToken().or(null), userId, s) }


  override fun followers(userId: String): DataSource<AppError, MinimalUser> =
    KeyedDataSource<String, AppError, MinimalUser>(Unconfined) { s: String? -> userService.userFollowers(authInteractor.extractToken().or(null), userId, s) }


  // Signed-in users viewing their own posts use their own session token.
  override fun posts(userId: String): DataSource<AppError, Post> =
    KeyedDataSource<String, AppError, Post>(Unconfined) { s: String? ->
      if (authInteractor.isSignedIn()) authInteractor.currentUser().fromEither()
          .flatMap { userContext ->
            if (userId == userContext.userId) {
              // This branch is only reached when the requested userId equals the signed-in user's
              // id, so the token comes from the current user context.
              userService.userPosts(userContext.token, userId, s)
            } else {
              // A signed-in user viewing someone else's posts gets the same token as a signed-out
              // caller.
              userService.userPosts(authInteractor.extractToken().or(null), userId, s)
            }
          }
      else userService.userPosts(authInteractor.extractToken().or(null), userId, s)
    }


  /**
   * This call is not paged: the service's DeferredEither is returned directly.
   */
  override fun user(id: String): DeferredEither<AppError, DetailedUser> =
    userService.user(authInteractor.extractToken().or(null), id)
}
