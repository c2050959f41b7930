package com.rensazo.recolor.domain.auth

import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.util.functional.deferredor.DeferredOr
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.map
import com.rensazo.recolor.domain.util.functional.deferredor.fromOr
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import unnamed.AuthState
import unnamed.AuthService
import com.google.firebase.auth.AuthCredential
import com.rensazo.recolor.domain.util.functional.or.Or
import unnamed.OrBoth
import unnamed.OrLeft
import unnamed.OrRight
import com.rensazo.recolor.domain.util.functional.hk.comparableSemigroup
import com.rensazo.recolor.domain.util.functional.or.fromNullable
import unnamed.idString

fun AuthState.extractUserId() = result.map { it.idString() }.fromOr()

// A missing user becomes UnauthorizedError; existing errors are merged with it through the semigroup.
fun AuthState.combineUserWithSemigroup(): Or<AppError, DetailedUser> =
  with(result) {
    // Errors are merged with combine from the comparable semigroup over AppError.
    comparableSemigroup<AppError>().run {
      when (val rst = this@with) {
        is OrLeft -> rst
        is OrRight -> rst.b.user.fromNullable(UnauthorizedError)
        is OrBoth -> rst.b.user.fromNullable(UnauthorizedError)
          .fold({ l -> OrLeft(combine(rst.a, l)) }, { r -> OrBoth(rst.a, r) }) { l, r ->
          OrBoth(combine(rst.a, l), r)
        }
      }
    }
  }

fun AuthState.extractToken() = result.map { it.token }.fromOr()

fun AuthState.combineUserDeferred(): DeferredOr<AppError, DetailedUser> {
  val d = deferred

  val sg = comparableSemigroup<AppError>()

  // Runs on a new scope that nothing cancels, so the await outlives any caller that stops waiting.
  return DeferredOr(CoroutineScope(Dispatchers.Default).async(Dispatchers.IO) {
    when (val rst = d.await()) {
      is OrLeft -> rst
      is OrRight -> rst.b.user.fromNullable(UnauthorizedError).fromOr().await()
      is OrBoth -> {
        val defUs = rst.b.user.fromNullable(UnauthorizedError).fromOr()

        val rst0 = rst.a
        // An OrBoth keeps its error: a missing user merges UnauthorizedError into it, while a
        // present user is returned alongside it.
        defUs.await().fold({ l -> OrLeft(sg.combine(rst0, l)) }, { r -> OrBoth(rst0, r) }) { l, r ->
          OrBoth(sg.combine(rst0, l), r)
        }
      }
    }

  })
}

/**
 * False whenever no user is present, even if an error-only state carries an id elsewhere.
 */
fun AuthState.isCurrentUser(userId: String) =
  combineUserWithSemigroup().fold({ false }, { it.id == userId }, { _, b -> b.id == userId })

/**
 * Any state holding a user counts as signed in, even one that also carries an error.
 */
fun AuthState.isSignedIn() =
  combineUserWithSemigroup().fold({ false }, { _ -> true }, { _, _ -> true })

/**
 * The signed-in account: its user context (id, token, user) and the sign-in actions.
 * Without a signed-in user currentUser is UnauthorizedError.
 */
interface AuthInteractor : AuthService {
  fun currentUser(): Either<AppError, UserContext>

  fun isSignedIn(): Boolean

  fun signIn(email: String, password: String): DeferredEither<AuthError, UserContext>

  fun logout(): DeferredEither<AppError, Unit>

  /** Sends a password-reset mail to the account of this email; an account without email sign-in has none to reset. */
  fun resetPassword(email: String): DeferredEither<AuthError, Unit> = DeferredEither.left(UnexpectedAuthError)

  /** Signs in with a Google or Facebook account's credential; its user context has no user while the gallery has none. */
  override fun signInWithCredential(credential: AuthCredential): DeferredEither<AuthError, UserContext> =
    DeferredEither.left(UnexpectedAuthError)

  /** Creates an email account and signs it in: UserCollision when the email is taken, WeakPasswordError for a weak password. */
  fun signUp(email: String, password: String): DeferredEither<AuthError, UserContext> = DeferredEither.left(UnexpectedAuthError)

  /** Creates the signed-in account's gallery user (user-management API) and reads it into the user context. */
  fun createUser(displayName: String, profilePictureUrl: String?): DeferredEither<AppError, Unit> =
    DeferredEither.left(UnauthorizedError)

  /** The account control: signs a signed-in account out; signed out, asks the app for a sign-in ([accountRequests]). */
  fun requestAccount(): DeferredEither<AppError, Unit> = DeferredEither.left(UnauthorizedError)

  /** One Unit per sign-in that requestAccount asks for: the app opens its sign-in options. */
  val accountRequests: Flow<Unit> get() = emptyFlow()
}

fun AuthInteractor.extractToken(): Either<AppError, String> = currentUser().map { it.token }

fun AuthInteractor.extractUserId(): Either<AppError, String> = currentUser().map { it.userId }
