/*
 * Intent carrying the chosen password; as a data class, equality compares the password string.
 */
package com.rensazo.recolor.app.signin.signup.password

data class SelectPassword(val password: String) : SignUpPasswordIntent()
