/*
 * Adapts credential sign-in for screens. The signIn extension calls signInWithCredential and maps
 * any AuthError through toAuthEvent, so screens receive AuthEvents. Both live as default bodies on
 * an interface, so any object implementing it, such as the sign-in options one, gets the same
 * mapping.
 */
package unnamed

import com.google.firebase.auth.AuthCredential
import com.rensazo.recolor.domain.auth.AuthError
import com.rensazo.recolor.domain.auth.AuthInteractor
import com.rensazo.recolor.domain.auth.AuthTimeout
import com.rensazo.recolor.domain.auth.UserCollision
import com.rensazo.recolor.domain.util.functional.deferredeither.mapError

/**
 * Credential sign-in for a screen: the account's failure as the event the screen shows.
 */
interface AuthSyntax {
  /** Signs in with a Google or Facebook credential (Firebase's). */
  fun AuthInteractor.signIn(credential: AuthCredential): AuthResultDeferred =
    signInWithCredential(credential).mapError { it.toAuthEvent() }

  /**
   * Only AuthTimeout and UserCollision have their own events; every other AuthError becomes Error,
   * and nothing here yields Cancelled.
   */
  fun AuthError.toAuthEvent(): AuthEvent = when (this) {
    AuthTimeout -> AuthEvent.Network
    // The email is another provider's account: the screen asks for Google's sign-in.
    UserCollision -> AuthEvent.GoogleSignIn
    else -> AuthEvent.Error
  }
}

/** The sign-in options screen's AuthSyntax. */
object SignInOptionsAuthSyntax : AuthSyntax

/**
 * The account service that signs in with a credential of another provider (Google, Facebook).
 */
interface AuthService {
  /**
   * Returns a DeferredEither holding AuthError on failure and the signed-in UserContext on
   * success.
   */
  fun signInWithCredential(credential: AuthCredential): com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither<AuthError, com.rensazo.recolor.domain.auth.UserContext>
}

/**
 * A Google sign-in gave no account, no ID token or no credential.
 */
object SignInFailure
