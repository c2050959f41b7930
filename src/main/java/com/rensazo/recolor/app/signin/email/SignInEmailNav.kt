package com.rensazo.recolor.app.signin.email

/**
 * Sealed subset of email sign-in intents that request a navigation.
 */
sealed class SignInEmailNav : SignInEmailIntent()
