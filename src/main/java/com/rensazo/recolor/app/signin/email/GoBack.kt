package com.rensazo.recolor.app.signin.email

/**
 * Navigation request from the email sign-in screen to go back.
 */
object GoBack : SignInEmailNav()
