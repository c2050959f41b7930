/*
 * Sealed root for display-name intents, so a when over its subclasses can be exhaustive.
 */
package com.rensazo.recolor.app.signin.signup.displayname

sealed class SignUpDisplayNameIntent
