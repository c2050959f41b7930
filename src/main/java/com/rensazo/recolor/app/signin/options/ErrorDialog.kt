package com.rensazo.recolor.app.signin.options

/**
 * Starts the Google sign-in again: with a message (a failed Google sign-in's), the user first chooses between
 * restarting with another account and retrying; without one the account is signed out and sign-in starts.
 */
data class ErrorDialog(val errorMessage: String?) : SignInOptionsNav()
