package com.rensazo.recolor.data.users

import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.extractToken
import com.rensazo.recolor.domain.auth.isSignedIn
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.MinimalUser
import com.rensazo.recolor.domain.users.UserRepo
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import com.rensazo.recolor.domain.util.functional.option.getOrElse
import com.rensazo.recolor.domain.util.pages.Pages
import com.rensazo.recolor.domain.util.pages.pages

/**
 * Every call reads the token at request time, so a sign-in or sign-out between page loads applies
 * to the next page.
 */
class UserRepoImpl(
    private val userService: UserService,
    val authInteractor: AuthInteractor,
) : UserRepo {
  /**
   * A missing token becomes null, so the search still runs without a session; the page argument is
   * passed through unchanged.
   */
  override fun search(query: String): Pages =
    pages { s -> userService.search(authInteractor.extractToken().getOrElse(null), query, s) }


  override fun following(userId: String): Pages =
    pages { s -> userService.following(authInteractor.extractToken().getOrElse(null), userId, s) }


  override fun followers(userId: String): Pages =
    pages { s -> userService.followers(authInteractor.extractToken().getOrElse(null), userId, s) }


  // Signed-in users viewing their own posts use their own session token.
  override fun posts(userId: String): Pages =
    pages { s ->
      if (authInteractor.isSignedIn()) authInteractor.getUserContext().toDeferredEither()
          .flatMap { userContext ->
            if (userId == userContext.userId) {
              // The session's own token is used only when the requested id matches the signed-in
              // user's id; every other user's posts go through the extracted token.
              userService.posts(userContext.token, userId, s)
            } else {
              userService.posts(authInteractor.extractToken().getOrElse(null), userId, s)
            }
          }
      else userService.posts(authInteractor.extractToken().getOrElse(null), userId, s)
    }


  /**
   * Unlike the listings, this is a single request and is not paged.
   */
  override fun getUser(id: String): DeferredEither<AppError, MinimalUser> =
    userService.getUser(authInteractor.extractToken().getOrElse(null), id)
}
