package unnamed

import com.rensazo.recolor.domain.auth.UserContext
import com.rensazo.recolor.domain.util.functional.deferredeither.DeferredEither

/**
 * How a sign-in with a Google or Facebook account ended, when it did not sign in: what the sign-in options
 * screen shows, or asks for (sign in with Google instead).
 */
sealed class AuthEvent {
  /** Failed for another reason. */
  object Error : AuthEvent()

  /** The network failed or timed out. */
  object Network : AuthEvent()

  /** The user cancelled. */
  object Cancelled : AuthEvent()

  /** The account's email belongs to an account that signs in with Google. */
  object GoogleSignIn : AuthEvent()
}

/**
 * The user context a Google or Facebook sign-in gives, or the event it ended with.
 */
typealias AuthResultDeferred = DeferredEither<AuthEvent, UserContext>
