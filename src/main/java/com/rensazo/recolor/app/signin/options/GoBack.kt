package com.rensazo.recolor.app.signin.options

/**
 * Navigation request from the sign-in options screen to go back.
 */
object GoBack : SignInOptionsNav()
