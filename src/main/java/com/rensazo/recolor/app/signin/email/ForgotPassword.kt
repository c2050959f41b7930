package com.rensazo.recolor.app.signin.email

/**
 * Navigation request to reset the password for the given email.
 */
data class ForgotPassword(val email: String) : SignInEmailNav()
