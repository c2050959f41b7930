package com.rensazo.recolor.app.signin.options

/**
 * Sealed subset of sign-in options intents that request a navigation.
 */
sealed class SignInOptionsNav : SignInOptionsIntent()
