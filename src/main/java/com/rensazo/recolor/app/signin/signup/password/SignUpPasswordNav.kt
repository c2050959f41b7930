/*
 * Sign-up password intents that are navigations, so every navigation is also an intent.
 */
package com.rensazo.recolor.app.signin.signup.password

sealed class SignUpPasswordNav : SignUpPasswordIntent()
