/*
 * Fieldless AuthError singleton, matched in a when by is or by equality.
 */
package com.rensazo.recolor.domain.auth

object UnexpectedAuthError : AuthError()
