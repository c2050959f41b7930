package com.rensazo.recolor.app.signin.options

/**
 * Navigation request from sign-in options to sign up by email.
 */
object SignUpEmail : SignInOptionsNav()
