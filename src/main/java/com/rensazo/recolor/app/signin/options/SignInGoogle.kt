package com.rensazo.recolor.app.signin.options

/**
 * Navigation request from sign-in options to sign in via Google.
 */
object SignInGoogle : SignInOptionsNav()
