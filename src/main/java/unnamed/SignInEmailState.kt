package unnamed

import com.rensazo.recolor.domain.auth.AuthError

/**
 * The email sign-in screen: a non-empty email is the address a reset mail went to.
 */
data class SignInEmailState(val email: String = "", val error: AuthError? = null, val loading: Boolean = false)
