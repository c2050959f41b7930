/*
 * Email intent carrying the entered address; as a data class, it compares by that value.
 */
package com.rensazo.recolor.app.signin.signup.email

data class SelectEmail(val email: String): SignUpEmailIntent()
