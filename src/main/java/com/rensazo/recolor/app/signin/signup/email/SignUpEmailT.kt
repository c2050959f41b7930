/*
 * Alias for Mvi parameterised with the email state and the email intent root.
 */
package com.rensazo.recolor.app.signin.signup.email

typealias SignUpEmailT = Mvi<SignUpEmailState, SignUpEmailIntent>
