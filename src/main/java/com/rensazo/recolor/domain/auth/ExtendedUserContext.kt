/*
 * Pairs a UserContext with its SignInMethod, with value equality and copy from data class.
 */
package com.rensazo.recolor.domain.auth

data class ExtendedUserContext(val context: UserContext, val signInMethod: SignInMethod)
