@file:JvmName("AuthInteractorImplKt")

package com.rensazo.recolor.data.auth

import android.os.Bundle
import com.google.android.gms.common.api.ApiException
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.rensazo.recolor.data.data.json.JsonDeserializer
import com.rensazo.recolor.data.prefs.Pref
import com.rensazo.recolor.data.prefs.Prefs
import com.rensazo.recolor.data.prefs.putString
import com.rensazo.recolor.data.prefs.remove
import com.rensazo.recolor.data.purchases.PurchaseRetrofitService
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.rensazo.recolor.domain.auth.WeakPasswordError
import com.rensazo.recolor.domain.model.NewUser
import com.rensazo.recolor.domain.util.data.Deserializer
import com.rensazo.recolor.domain.util.functional.deferredeither.replace
import com.rensazo.recolor.domain.util.functional.either.EitherK
import com.rensazo.recolor.domain.util.functional.either.fold
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.either.invoke
import com.rensazo.recolor.domain.util.functional.hk.Hk
import java.util.Locale
import kotlinx.coroutines.flow.MutableSharedFlow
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
import unnamed.AuthInteractorComposition
import unnamed.OrBoth
import unnamed.OrLeft as OrFailure
import unnamed.UserService

/**
 * Builds the auth interactor from the composition's shared dependencies, with one Moshi-backed
 * deserializer for DetailedUser.
 */
fun AuthInteractorComposition.createAuthInteractor(): AuthInteractor {
  val jsonDeserializer = JsonDeserializer(
    adapter = apiContext.moshi.adapter(DetailedUser::class.java),
    error = UnexpectedError,
    AF = Either()
  )

  // The same deserializer instance serves both network responses and the stored session, so both
  // decode the same JSON shape.
  return AuthInteractorImpl(
    auth = firebaseAuth,
    analytics = firebaseAnalytics,
    userRepository = apiContext.retrofit.create(UserService::class.java),
    paymentsRepostiory = apiContext.retrofit.create(PurchaseRetrofitService::class.java),
    settingsPreferences = settingsPrefs,
    networkRequestDeserializer = jsonDeserializer,
    sessionDeserializer = jsonDeserializer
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

/** The signed-in account's gallery user as its JSON, kept for the next start (see AuthInteractorImpl). */
private val SessionKey = Pref<String>("session")

/** What reads a gallery user's JSON: the back end's answer or the stored session. */
private typealias UserDeserializer = Deserializer<Hk<EitherK, AppError>, String, DetailedUser?>

/**
 * The Firebase account as the app's AuthInteractor. The user context (uid, ID token and the
 * account's gallery user, null while it has none) is set on sign-in and again whenever Firebase
 * reports another user; signed out it is UnauthorizedError. The gallery user's JSON is kept in the
 * settings prefs as the session: read at start, it stands in for the gallery user while the gallery
 * can't be reached (an unexpected error), and it is dropped on sign-out. Sign-in, sign-up and
 * sign-out are logged to Analytics. The purchase receipts service is held; no account step calls it.
 */
internal class AuthInteractorImpl(
  private val auth: FirebaseAuth,
  private val analytics: FirebaseAnalytics,
  private val userRepository: UserService,
  private val paymentsRepostiory: PurchaseRetrofitService,
  private val settingsPreferences: Prefs,
  private val networkRequestDeserializer: UserDeserializer,
  private val sessionDeserializer: UserDeserializer
) : AuthInteractor {
  @Volatile
  private var context: Either<AppError, UserContext> = Left(UnauthorizedError)

  // The session stored by the last run, read once at start.
  private val session = settingsPreferences.getString(SessionKey, null)
    .map { json -> json?.let { sessionDeserializer.deserialize(it).fold({ null }, { user -> user }) } }

  override val accountRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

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
      log("login", "password")
      load(result.user!!)
    }

  override fun signInWithCredential(credential: AuthCredential): DeferredEither<AuthError, UserContext> =
    DeferredEither<AuthError, UserContext> {
      val result = bind(DeferredEither(auth.signInWithCredential(credential).asDeferred().mapLeft { it.toFailure() }))
      log("login", credential.provider)
      load(result.user!!)
    }

  override fun signUp(email: String, password: String): DeferredEither<AuthError, UserContext> =
    DeferredEither<AuthError, UserContext> {
      val result = bind(DeferredEither(auth.createUserWithEmailAndPassword(email, password).asDeferred().mapLeft { it.toFailure() }))
      log("sign_up", "password")
      load(result.user!!)
    }

  // The gallery user is created for the signed-in account, then read back into its context.
  override fun createUser(displayName: String, profilePictureUrl: String?): DeferredEither<AppError, Unit> =
    DeferredEither<AppError, Unit> {
      val signedIn = currentUser().fromEither().bind()
      userRepository.create(signedIn.token, signedIn.userId, NewUser(displayName, profilePictureUrl, Locale.getDefault().toString())).bind()
      val user = (auth.currentUser?.let { Right(it) } ?: Left(UnauthorizedError)).fromEither().bind()
      load(user).replaceError(UnexpectedError).replace(Unit)
    }

  override fun resetPassword(email: String): DeferredEither<AuthError, Unit> =
    DeferredEither(auth.sendPasswordResetEmail(email).asDeferred().mapLeft { it.toFailure() }).map { Unit }

  override fun logout(): DeferredEither<AppError, Unit> {
    auth.signOut()
    context = Left(UnauthorizedError)
    settingsPreferences.remove(SessionKey)
    log("logout", null)
    return DeferredEither.right(Unit)
  }

  // Signed in, the account is signed out; signed out, the app is asked for a sign-in.
  override fun requestAccount(): DeferredEither<AppError, Unit> =
    if (auth.currentUser != null) logout()
    else DeferredEither.right(Unit).also { accountRequests.tryEmit(Unit) }

  private fun log(event: String, method: String?) =
    analytics.logEvent(event, method?.let { Bundle().apply { putString("method", it) } })

  // The token first, then the gallery user with it: a user the gallery doesn't know yet is null,
  // and while the gallery can't be reached the stored session's user of this account stands in.
  private fun load(user: FirebaseUser): DeferredEither<AuthError, UserContext> = DeferredEither<AuthError, UserContext> {
    val token = user.toUserContextDeferred().bind()
    val galleryUser = userRepository.user(token.token, token.userId)
      .flatMap { json -> networkRequestDeserializer.deserialize(json).fromEither().map { it.also { settingsPreferences.putString(SessionKey, json) } } }
      .catchWith { error ->
        DeferredEither<AppError, DetailedUser?> {
          val stored = session.bind()?.takeIf { it.id == token.userId }
          if (stored == null) error.toDeferredEitherFailure()
          else stored.toDeferredOrFailure(error).await().fold({ raise(it) }, { pure(it) }) { _, kept -> pure(kept) }
        }
      }
      .replaceError(UnexpectedAuthError)
      .bind()
    val loaded = token.copy(user = galleryUser)
    this@AuthInteractorImpl.context = Right(loaded)
    pure(loaded)
  }
}
