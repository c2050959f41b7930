/*
 * Stateless singleton AuthError case, carrying no detail and compared by identity.
 */
package com.rensazo.recolor.domain.auth

object AuthTimeout : AuthError()
