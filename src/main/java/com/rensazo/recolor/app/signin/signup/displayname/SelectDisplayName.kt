/*
 * Display-name intent carrying the entered name; as a data class, it compares by that value.
 */
package com.rensazo.recolor.app.signin.signup.displayname

data class SelectDisplayName(val displayName: String): SignUpDisplayNameIntent()
