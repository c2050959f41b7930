package com.rensazo.recolor.app.signin.email

import com.rensazo.recolor.domain.auth.UserContext

/**
 * Emitted after a successful sign-in; a null user in the context means the account has no profile yet.
 */
data class SignedIn(val userContext: UserContext) : SignInEmailNav()
