@file:JvmName("AuthInteractorImplKt")

package com.rensazo.recolor.data.auth

import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseUser
import com.rensazo.recolor.data.data.json.JsonDeserializer
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.model.AppError
import com.rensazo.recolor.domain.model.DetailedUser
import com.rensazo.recolor.domain.model.OutdatedDataError
import com.rensazo.recolor.domain.model.UnexpectedError
import com.rensazo.recolor.domain.model.UserNotFoundError
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.fromEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.deferredeither.toDeferredEither
import com.rensazo.recolor.domain.util.functional.deferredor.fromOr
import com.rensazo.recolor.domain.util.functional.either.Either
import unnamed.AuthError
import unnamed.AuthInteractor
import unnamed.AuthInteractorComposition
import unnamed.InvalidCredentialsError
import unnamed.Left
import unnamed.NetworkError
import unnamed.OrBoth
import unnamed.OrFailure
import unnamed.PaymentsService
import unnamed.Right
import unnamed.UnknownAuthError
import unnamed.UserCollisionError
import unnamed.UserService

/**
 * Builds the auth interactor from the composition's shared dependencies, with one Moshi-backed
 * deserializer for DetailedUser.
 */
fun AuthInteractorComposition.createAuthInteractor(): AuthInteractor {
  val jsonDeserializer = JsonDeserializer(
    builder = apiContext.moshi.adapter(DetailedUser::class.java),
    failedDeserializing = UnexpectedError,
    cancellation = Either()
  )

  // The same deserializer instance serves both network responses and the stored session, so both
  // decode the same JSON shape.
  return AuthInteractorImpl(
    auth = firebaseAuth,
    analytics = firebaseAnalytics,
    userRepository = apiContext.retrofit.create(UserService::class.java),
    paymentsRepostiory = apiContext.retrofit.create(PaymentsService::class.java),
    settingsPreferences = settingsPrefs,
    networkRequestDeserializer = jsonDeserializer,
    sessionDeserializer = jsonDeserializer
  )
}

/**
 * Firebase errors are checked first; any exception not matched, including other ApiException
 * codes, becomes UnknownAuthError.
 */
private fun Exception.toFailure(): AuthError =
  when (this) {
    is FirebaseAuthInvalidUserException, is FirebaseAuthInvalidCredentialsException ->
      InvalidCredentialsError

    is FirebaseAuthUserCollisionException ->
      UserCollisionError

    // Play services status code 8 is reported as a network failure
    is ApiException ->
      if (statusCode == 8) NetworkError
      else UnknownAuthError

    else ->
      UnknownAuthError
  }

// A missing user yields an empty result instead of a failure
private fun AppError.toDeferredEitherFailure() =
  when (this) {
    // Right(null) lets callers treat a missing user as "no user" without handling an error.
    UserNotFoundError -> Right(null)
    else -> Left(this)
  }.let {
    fromEither(it)
  }

// An unexpected error keeps the user but marks the data as outdated
private fun DetailedUser.toDeferredOrFailure(error: AppError) =
  when (error) {
    // OrBoth keeps this user as usable data alongside OutdatedDataError; every other error drops
    // the user.
    UnexpectedError -> OrBoth(OutdatedDataError, this)
    else -> OrFailure(error)
  }.let {
    fromOr(it)
  }

/**
 * Fails with UnknownAuthError if fetching the ID token fails or the result carries no token.
 */
private fun FirebaseUser.toUserContextDeferred() = DeferredEither.effect {
  // getIdToken(false) does not force a refresh, so a cached token may be returned.
  val tokenResult = bindAgain(
    getIdToken(false)
      .asDeferred()
      .replaceError(UnknownAuthError)
  )

  // Token timestamps are in seconds
  pure(
    UserContext(
      uid = uid,
      token = tokenResult.token.toDeferredEither(UnknownAuthError).bind(),
      milliIssuedAt = tokenResult.issuedAtTimestamp * 1000,
      milliExpiresTokenMillis = tokenResult.expirationTimestamp * 1000
    )
  )
}
