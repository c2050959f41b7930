package com.rensazo.recolor.app.signin.options

/**
 * Sealed root type for intents from the sign-in options screen.
 */
sealed class SignInOptionsIntent
