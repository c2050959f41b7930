package com.rensazo.recolor.app.signin.email

/**
 * Sealed root type for intents from the email sign-in screen.
 */
sealed class SignInEmailIntent
