package com.rensazo.recolor.app.signin.email

/**
 * Navigation request to sign in with an email and password.
 */
data class SignIn(val email: String, val password: String) : SignInEmailNav()
