/*
 * Turns the data Intent from the Google sign-in activity into a Firebase credential, signs in with
 * it through the auth service, and logs an analytics event on success. Each step runs inside a
 * DeferredEither, so the first failed step ends the chain with SignInFailure. Implementers supply
 * auth and analytics.
 */
package com.rensazo.recolor.app.util.arch.auth

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import com.rensazo.recolor.domain.util.functional.deferredeither.flatMap
import com.rensazo.recolor.domain.util.functional.deferredeither.map
import com.rensazo.recolor.domain.util.functional.deferredeither.mapError
import com.rensazo.recolor.data.analytics.AnalyticsLogger as Analytics
import unnamed.AuthEvent
import unnamed.AuthResultDeferred
import unnamed.AuthService
import com.rensazo.recolor.domain.analytics.SignedIn as DateSignedInEvent
import unnamed.SignInFailure

interface GoogleSignInSyntax {
  val auth: AuthService

  val analytics: Analytics

  /**
   * Reads the signed-in account from the intent and wraps its ID token as a Google credential.
   */
  fun getCredential(intent: Intent?): DeferredEither<SignInFailure, AuthCredential> =
    DeferredEither {
      val intnt = intent.fromNullable(SignInFailure).bind()

      // Any error from the account task is replaced by SignInFailure, so its original cause is
      // dropped.
      val wrap = GoogleSignIn.getSignedInAccountFromIntent(intnt).asDeferred().replaceError(SignInFailure).bind()

      // Only the ID token is passed; the access token argument is null.
      wrap.idToken.fromNullable(SignInFailure).bind().let { GoogleAuthProvider.getCredential(it, null) }.pure()
    }

  /**
   * Any error from signInWithCredential is also replaced by SignInFailure, so callers see one
   * failure value for every failing step.
   */
  fun completeGoogleSignIn(intent: Intent?): DeferredEither<SignInFailure, UserContext> =
    getCredential(intent)
      .flatMap { auth.signInWithCredential(it).replaceError(SignInFailure) }
      .map {
        // Logged only after sign-in succeeds, because map runs only on the success value.
        analytics.log(DateSignedInEvent)
        it
      }

  /** The Google sign-in's result (its activity's data) as the sign-in options screen handles it: [failure] when it fails. */
  fun Intent.completeGoogleSignIn(failure: AuthEvent = AuthEvent.Error): AuthResultDeferred =
    completeGoogleSignIn(this).mapError { failure }
}
