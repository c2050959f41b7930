package com.rensazo.recolor.app.signin.options

/**
 * Leaves sign-in for the home screen.
 */
object Home : SignInOptionsNav()
