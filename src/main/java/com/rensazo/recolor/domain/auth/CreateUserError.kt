package com.rensazo.recolor.domain.auth

/**
 * Auth failure when the new account's gallery user could not be created (or its picture not uploaded).
 */
object CreateUserError : AuthError()
