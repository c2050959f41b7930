/*
 * Root of sign-up password intents; being sealed, a when over it can be exhaustive.
 */
package com.rensazo.recolor.app.signin.signup.password

sealed class SignUpPasswordIntent
