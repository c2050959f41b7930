/*
 * Singleton AuthError case with no fields, so every use shares one instance.
 */
package com.rensazo.recolor.domain.auth

object InvalidCredentials : AuthError()
