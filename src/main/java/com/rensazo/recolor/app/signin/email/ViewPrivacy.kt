package com.rensazo.recolor.app.signin.email

/**
 * Navigation request from email sign-in to open the privacy page.
 */
object ViewPrivacy : SignInEmailNav()
