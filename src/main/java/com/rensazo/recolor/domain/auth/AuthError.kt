/*
 * Sealed root of authentication failures, so a when over AuthError can be exhaustive.
 */
package com.rensazo.recolor.domain.auth

sealed class AuthError
