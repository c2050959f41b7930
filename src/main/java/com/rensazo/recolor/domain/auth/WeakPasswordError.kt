package com.rensazo.recolor.domain.auth

/**
 * Auth failure when a new account's password is too weak for the account service.
 */
object WeakPasswordError : AuthError()
