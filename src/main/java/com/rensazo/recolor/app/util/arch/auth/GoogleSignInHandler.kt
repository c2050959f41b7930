/*
 * Builds a Google sign-in client that asks for an ID token for the app's web client ID, the user's
 * email and any extra scopes, and exposes its sign-in intent, sign-out and access revocation.
 */
package com.rensazo.recolor.app.util.arch.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import unnamed.R

class GoogleSignInHandler(
  private val context: Context,
  private vararg val scopes: Scope
) {
  /**
   * The client is created on first use of any member, so constructing the handler does no Google
   * Play services work.
   */
  private val client: GoogleSignInClient by lazy {
    val b0 = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestIdToken(context.getString(R.string.default_web_client_id))
      .requestEmail()

    // requestScopes takes one required scope plus a vararg, so the first scope is split off; with
    // no scopes the call is skipped.
    val b1 = if (scopes.isEmpty()) b0
    else {
      val first = scopes.first()
      // every scope after the first one
      val rest = scopes.copyOfRange(1, scopes.size)

      b0.requestScopes(first, *rest)
    }

    val options = b1.build()

    GoogleSignIn.getClient(context, options)
  }

  fun revokeAccess() {
    client.revokeAccess()
  }

  val signInIntent: Intent
    get() = client.signInIntent

  fun signOut() {
    client.signOut()
  }
}
