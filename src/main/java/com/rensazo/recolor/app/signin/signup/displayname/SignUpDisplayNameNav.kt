/*
 * Sealed branch marking the display-name intents that are navigation events; each is still an
 * intent.
 */
package com.rensazo.recolor.app.signin.signup.displayname

sealed class SignUpDisplayNameNav: SignUpDisplayNameIntent()
