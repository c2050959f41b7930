package com.rensazo.recolor.app.signin.options

/**
 * Navigation request from sign-in options to sign in by email.
 */
object SignInEmail : SignInOptionsNav()
