package com.rensazo.recolor.app.signin.options

/**
 * Navigation request from sign-in options to open the privacy page.
 */
object ViewPrivacy : SignInOptionsNav()
