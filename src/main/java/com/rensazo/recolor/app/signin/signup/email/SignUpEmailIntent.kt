/*
 * Sealed root for email intents, so a when over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.app.signin.signup.email

sealed class SignUpEmailIntent
