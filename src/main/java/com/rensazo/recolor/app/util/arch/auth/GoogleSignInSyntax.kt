package com.rensazo.recolor.app.util.arch.auth

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import com.rensazo.recolor.data.util.firebase.asDeferred
import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither
import com.rensazo.recolor.domain.util.functional.deferredeither.replaceError
import unnamed.Analytics
import unnamed.AuthService
import unnamed.DateSignedInEvent
import unnamed.SignInFailure

interface GoogleSignInSyntax {
  val auth: AuthService

  val analytics: Analytics

  fun getCredential(intent: Intent?): DeferredEither<SignInFailure, AuthCredential> =
    DeferredEither.fromBlock {
      // A null intent, as when the sign-in screen returns no data, fails with SignInFailure before
      // any account lookup.
      val intnt = intent.fromNullable(SignInFailure).bind()

      // Any error from reading the account is replaced by SignInFailure, so callers see one
      // failure type.
      val wrap = GoogleSignIn.getSignedInAccountFromIntent(intnt).asDeferred().replaceError(SignInFailure).bind()

      // The account carries no ID token unless requestIdToken was set; a missing token fails
      // instead of building an empty credential.
      wrap.idToken.fromNullable(SignInFailure).bind().let { GoogleAuthProvider.getCredential(it, null) }.pure()
    }

  fun completeGoogleSignIn(intent: Intent?): DeferredEither<SignInFailure, UserContext> =
    getCredential(intent)
      .flatMap { auth.signInWithCredential(it) }
      .map {
        // Tracked only after the credential sign-in succeeds.
        analytics.track(DateSignedInEvent)
        it
      }
}
