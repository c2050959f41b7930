/*
 * Sealed branch marking the email intents that are navigation events; each is still an intent.
 */
package com.rensazo.recolor.app.signin.signup.email

sealed class SignUpEmailNav: SignUpEmailIntent()
