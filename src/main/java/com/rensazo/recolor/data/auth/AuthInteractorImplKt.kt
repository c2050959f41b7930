@file:JvmName("AuthInteractorImplKt")

package com.rensazo.recolor.data.auth

import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.rensazo.recolor.data.users.UserRetrofitService
import com.rensazo.recolor.data.profile.ProfileRetrofitService
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.rensazo.recolor.domain.auth.WeakPasswordError
import com.rensazo.recolor.domain.model.NewUser
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import java.util.Locale
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.data.util.firebase.authStates
import com.rensazo.recolor.domain.auth.AuthError
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.AuthTimeout
import com.rensazo.recolor.domain.auth.InvalidCredentials
import com.rensazo.recolor.domain.auth.UnexpectedAuthError
import com.rensazo.recolor.domain.auth.UserCollision
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.OutdatedDataError
import com.rensazo.recolor.domain.model.UnauthorizedError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.UserNotFoundError
import com.rensazo.recolor.domain.util.coroutines.bg
import com.rensazo.recolor.domain.util.coroutines.consumeEach
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.catchWith
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.deferredor.fromOr
import com.rensazo.recolor.domain.util.functional.either.Either
import com.rensazo.recolor.domain.util.functional.either.Left
import com.rensazo.recolor.domain.util.functional.either.Right
import com.rensazo.recolor.domain.util.functional.trans.mapLeft
import unnamed.AuthContext
import unnamed.OrBoth
import unnamed.OrLeft as OrFailure

/**
 * Builds the auth interactor from the composition's shared dependencies, with one Moshi-backed
 * deserializer for DetailedUser.
 */
fun AuthContext.createAuthInteractor(): AuthInteractor {
  // The gallery user of the account comes from the gallery API.
  return AuthInteractorImpl(
    auth = firebaseAuth,
    userRepository = apiContext.galleryApi.create(UserRetrofitService::class.java),
    profileService = apiContext.galleryApi.create(ProfileRetrofitService::class.java)
  )
}

/**
 * Firebase errors are checked first; any exception not matched, including other ApiException
 * codes, becomes UnexpectedAuthError.
 */
private fun Exception.toFailure(): AuthError =
  when (this) {
    is FirebaseAuthWeakPasswordException ->
      WeakPasswordError

    is FirebaseAuthInvalidUserException, is FirebaseAuthInvalidCredentialsException ->
      InvalidCredentials

    is FirebaseAuthUserCollisionException ->
      UserCollision

    // Play services status code 8 is reported as a network failure
    is ApiException ->
      if (statusCode == 8) AuthTimeout
      else UnexpectedAuthError

    else ->
      UnexpectedAuthError
  }

// A missing user yields an empty result instead of a failure
private fun AppError.toDeferredEitherFailure() =
  when (this) {
    // Right(null) lets callers treat a missing user as "no user" without handling an error.
    UserNotFoundError -> Right(null)
    else -> Left(this)
  }.let {
    it.fromEither()
  }

// An unexpected error keeps the user but marks the data as outdated
private fun DetailedUser.toDeferredOrFailure(error: AppError) =
  when (error) {
    // OrBoth keeps this user as usable data alongside OutdatedDataError; every other error drops
    // the user.
    UnexpectedError -> OrBoth(OutdatedDataError, this)
    else -> OrFailure(error)
  }.let {
    it.fromOr()
  }

/**
 * Fails with UnexpectedAuthError if fetching the ID token fails or the result carries no token.
 */
private fun FirebaseUser.toUserContextDeferred() = DeferredEither<AuthError, UserContext> {
  // getIdToken(false) does not force a refresh, so a cached token may be returned.
  val tokenResult = bind(
    getIdToken(false)
      .asDeferred()
      .replaceError(UnexpectedAuthError)
  )

  // Token timestamps are in seconds
  pure(
    UserContext(
      userId = uid,
      token = (tokenResult.token?.let { Right(it) } ?: Left(UnexpectedAuthError)).fromEither().bind(),
      tokenRefreshedMillis = tokenResult.issuedAtTimestamp * 1000,
      tokenExpirationMillis = tokenResult.expirationTimestamp * 1000,
      user = null
    )
  )
}

/**
 * The Firebase account as the app's AuthInteractor. The user context (uid, ID token and the
 * account's gallery user, null while it has none) is set on sign-in and again whenever Firebase
 * reports another user; signed out it is UnauthorizedError.
 */
internal class AuthInteractorImpl(
  private val auth: FirebaseAuth,
  private val userRepository: UserRetrofitService,
  private val profileService: ProfileRetrofitService
) : AuthInteractor {
  @Volatile
  private var context: Either<AppError, UserContext> = Left(UnauthorizedError)

  init {
    // Reads the account as it is now, so a late event of an older state changes nothing.
    auth.authStates().consumeEach(bg) {
      val user = auth.currentUser
      if (user == null) context = Left(UnauthorizedError)
      else if ((context as? Right)?.value?.userId != user.uid) load(user)
    }
  }

  override fun currentUser(): Either<AppError, UserContext> = context

  override fun isSignedIn(): Boolean = context is Right

  override fun signIn(email: String, password: String): DeferredEither<AuthError, UserContext> =
    DeferredEither<AuthError, UserContext> {
      val result = bind(DeferredEither(auth.signInWithEmailAndPassword(email, password).asDeferred().mapLeft { it.toFailure() }))
      load(result.user!!)
    }

  override fun signInWithCredential(credential: AuthCredential): DeferredEither<AuthError, UserContext> =
    DeferredEither<AuthError, UserContext> {
      val result = bind(DeferredEither(auth.signInWithCredential(credential).asDeferred().mapLeft { it.toFailure() }))
      load(result.user!!)
    }

  override fun signUp(email: String, password: String): DeferredEither<AuthError, UserContext> =
    DeferredEither<AuthError, UserContext> {
      val result = bind(DeferredEither(auth.createUserWithEmailAndPassword(email, password).asDeferred().mapLeft { it.toFailure() }))
      load(result.user!!)
    }

  // The gallery user is created for the signed-in account, then read back into its context.
  override fun createUser(displayName: String, profilePictureUrl: String?): DeferredEither<AppError, Unit> =
    DeferredEither<AppError, Unit> {
      val signedIn = currentUser().fromEither().bind()
      profileService.create(signedIn.token, signedIn.userId, NewUser(displayName, profilePictureUrl, Locale.getDefault().toString())).bind()
      val user = (auth.currentUser?.let { Right(it) } ?: Left(UnauthorizedError)).fromEither().bind()
      load(user).replaceError(UnexpectedError).replace(Unit)
    }

  override fun resetPassword(email: String): DeferredEither<AuthError, Unit> =
    DeferredEither(auth.sendPasswordResetEmail(email).asDeferred().mapLeft { it.toFailure() }).map { Unit }

  override fun logout(): DeferredEither<AppError, Unit> {
    auth.signOut()
    context = Left(UnauthorizedError)
    return DeferredEither.right(Unit)
  }

  // The token first, then the gallery user with it; a user the gallery doesn't know yet is null.
  private fun load(user: FirebaseUser): DeferredEither<AuthError, UserContext> = DeferredEither<AuthError, UserContext> {
    val token = user.toUserContextDeferred().bind()
    val galleryUser = userRepository.user(token.token, token.userId)
      .map<AppError, DetailedUser, DetailedUser?> { it }
      .catchWith { it.toDeferredEitherFailure() }
      .replaceError(UnexpectedAuthError)
      .bind()
    val loaded = token.copy(user = galleryUser)
    this@AuthInteractorImpl.context = Right(loaded)
    pure(loaded)
  }
}
